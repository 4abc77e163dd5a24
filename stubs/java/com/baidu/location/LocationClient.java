/*
 * Serves Baidu-style fixes from Android's LocationManager rather than from Baidu's positioning
 * service. Fixes go to the registered listeners on the main thread, and addresses come from the
 * nearest entry of a local place list.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the Baidu location SDK's LocationClient. Positioning is handed on to Android's
 * LocationManager (network provider, plus GPS when the option opens it); each fix is turned into a
 * BDLocation whose address fields come from the nearest place of the shipped place list, and is
 * delivered on the main thread to every registered listener.
 */
public class LocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks the enabled providers for updates at the option's interval. A last known position, when
     * the device has one, is delivered at once as the first fix.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<String>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        Location last = null;
        for (String provider : providers) {
            if (!locationManager.getAllProviders().contains(provider)
                    || !locationManager.isProviderEnabled(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
                    deviceListener, Looper.getMainLooper());
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation bdLocation = toBDLocation(location);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
        // Spans under one second mean a single fix.
        if (option.scanSpan < 1000) {
            stop();
        }
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation bd = new BDLocation();
        // The device's coordinates are copied unchanged whatever coordinate type the option names.
        // The Baidu SDK instead returns them converted to the requested system.
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        bd.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
        bd.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bd.radius = location.getAccuracy();
        if (option.needDeviceDirect) {
            bd.direction = location.getBearing();
        }
        bd.speed = location.getSpeed() * 3.6f;
        if (location.getExtras() != null) {
            bd.satelliteNumber = location.getExtras().getInt("satellites", 0);
        }
        if (option.isNeedAddress) {
            Places.Place place = Places.nearest(bd.latitude, bd.longitude);
            if (place != null) {
                bd.province = place.province;
                bd.city = place.city;
                bd.district = place.district;
                bd.street = place.street;
                bd.addrStr = place.fullAddress();
            }
        }
        return bd;
    }
}
