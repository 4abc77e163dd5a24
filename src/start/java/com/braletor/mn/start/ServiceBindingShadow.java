package com.braletor.mn.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric as the app's host (registered in robolectric.properties). Where Android creates a bound
 * Service and hands its binder to the connection, Robolectric alone hands null: here binding one of the
 * app's Services creates it, then hands its onBind binder to the connection on the main thread.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceBindingShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                    Service service = Robolectric.buildService(type, intent).create().get();
                    connection.onServiceConnected(component, service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return true;
    }
}
