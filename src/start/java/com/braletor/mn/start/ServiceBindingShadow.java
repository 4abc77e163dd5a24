package com.braletor.mn.start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric as the app's host (registered in robolectric.properties). Where Android runs the app's
 * Services, Robolectric alone records starts and hands a bound connection null: here one instance of each
 * of the app's Service classes is created on first use and shared by binding and starting; a bound
 * connection gets its onBind binder (as another process gets it, where the manifest runs the service in
 * one), a start is delivered to onStartCommand, a stop destroys it, each on the main thread.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceBindingShadow extends ShadowContextImpl {

    /** The running services, of the app they belong to (a new app, as a new process, has none). */
    private static final Map<String, Service> running = new HashMap<>();
    /** The app's bound connections, with the intent each bound. */
    private static final Map<ServiceConnection, Intent> bound = new LinkedHashMap<>();
    private static Application owner;
    private static int startId;

    private static Service service(Intent intent) {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            running.clear();
            bound.clear();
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

    /** The service's binder as the binding app gets it: from another process, a remote one (calls go parcelled). */
    private static IBinder binder(Intent intent) {
        final IBinder binder = service(intent).onBind(intent);
        ServiceInfo info;
        try {
            info = owner.getPackageManager().getServiceInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (binder == null || info.processName == null || info.processName.equals(owner.getApplicationInfo().processName)) {
            return binder;
        }
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * As Android does when the process of the intent's service ends: the instance is gone, not destroyed,
     * and each connection bound to it is told so, then connected to a new one.
     */
    public static void endProcessOf(final Intent intent) {
        running.remove(intent.getComponent().getClassName());
        for (Map.Entry<ServiceConnection, Intent> binding : new ArrayList<>(bound.entrySet())) {
            if (binding.getValue().getComponent().equals(intent.getComponent())) {
                binding.getKey().onServiceDisconnected(intent.getComponent());
                binding.getKey().onServiceConnected(intent.getComponent(), binder(binding.getValue()));
            }
        }
    }

    private static void onMainThread(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    @Implementation
    @Override
    protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
        onMainThread(() -> {
            service(intent);
            bound.put(connection, intent);
            connection.onServiceConnected(intent.getComponent(), binder(intent));
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(final ServiceConnection connection) {
        onMainThread(() -> bound.remove(connection));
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
