package com.braletor.mn.start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric as the app's host (registered in robolectric.properties). Where Android runs the app's
 * Services, Robolectric alone records starts and hands a bound connection null: here one instance of each
 * of the app's Service classes is created on first use and shared by binding and starting; a bound
 * connection gets its onBind binder, a start is delivered to onStartCommand, a stop destroys it, each on
 * the main thread.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceBindingShadow extends ShadowContextImpl {

    /** The running services, of the app they belong to (a new app, as a new process, has none). */
    private static final Map<String, Service> running = new HashMap<>();
    private static Application owner;
    private static int startId;

    private static Service service(Intent intent) {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            running.clear();
        }
        String name = intent.getComponent().getClassName();
        Service service = running.get(name);
        if (service == null) {
            ServiceController<? extends Service> controller;
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            service = controller.get();
            // kept before create(), whose idling runs posted starts and binds: they find this instance
            running.put(name, service);
            controller.create();
        }
        return service;
    }

    private static void onMainThread(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    @Implementation
    @Override
    protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
        onMainThread(() -> connection.onServiceConnected(intent.getComponent(), service(intent).onBind(intent)));
        return true;
    }

    @Implementation
    @Override
    protected ComponentName startService(final Intent intent) {
        ComponentName component = super.startService(intent);
        onMainThread(() -> service(intent).onStartCommand(intent, 0, ++startId));
        return component;
    }

    @Implementation
    @Override
    protected boolean stopService(final Intent intent) {
        boolean stopped = super.stopService(intent);
        onMainThread(() -> {
            Service service = running.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.onDestroy();
            }
        });
        return stopped;
    }
}
