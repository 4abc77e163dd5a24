package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu map SDK's BaiduMap: the state of one MapView (centre, zoom, markers,
 * the user's position, the info window) and its listeners. Status changes are reported to the
 * status listener later on the main thread (start, change, finish), as after the SDK's animation;
 * a change made before that replaces the one pending, as a new animation cuts the running one.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    OnMapStatusChangeListener statusListener;
    OnMapClickListener clickListener;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    InfoWindow infoWindow;
    private Runnable pendingStatus;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    /** Moves at once; listeners hear of it as for setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status));
    }

    private void changeStatus(MapStatus newStatus) {
        status = newStatus;
        mapView.requestLayout();
        mapView.invalidate();
        final OnMapStatusChangeListener listener = statusListener;
        final MapStatus reported = newStatus;
        if (pendingStatus != null) {
            handler.removeCallbacks(pendingStatus);
        }
        pendingStatus = new Runnable() {
            @Override
            public void run() {
                pendingStatus = null;
                if (listener != null && listener == statusListener) {
                    listener.onMapStatusChangeStart(reported);
                    listener.onMapStatusChange(reported);
                    listener.onMapStatusChangeFinish(reported);
                }
            }
        };
        handler.post(pendingStatus);
    }

    /** A drag of the map view: centre moved without delay. */
    void dragTo(LatLng target, boolean first) {
        status = new MapStatus(target, status.zoom);
        mapView.requestLayout();
        mapView.invalidate();
        if (statusListener != null) {
            if (first) {
                statusListener.onMapStatusChangeStart(status);
            }
            statusListener.onMapStatusChange(status);
        }
    }

    void dragFinished() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void zoomBy(float delta) {
        status = new MapStatus(status.target, Math.max(3f, Math.min(21f, status.zoom + delta)));
        mapView.requestLayout();
        mapView.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mapView.invalidate();
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        showInfoWindow(null);
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = window;
        if (window != null) {
            // as big as its content; MapView places it above its point
            mapView.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        mapView.invalidate();
    }

    /** Draws the map view as it is now into a bitmap, handed over later on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()),
                        Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
                mapView.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
