package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the Baidu map SDK's MapView. It draws the state its BaiduMap keeps on a plain
 * Web-Mercator grid (no map tiles): markers, the user's position with its accuracy circle, and the
 * info window as a child view. Dragging pans the map, two fingers zoom it, a tap reports the
 * tapped point to the click listener.
 */
public class MapView extends FrameLayout {
    private static final double TILE = 256;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private double pinchSpan;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is loaded in the background, so there is nothing to pause. */
    public void onPause() {
    }

    /**
     * Empty here, while the SDK's MapView resumes its map rendering at this call.
     */
    public void onResume() {
    }

    /**
     * The SDK frees the map's rendering resources here; this one only removes the overlays and
     * drops the status and click listeners.
     */
    public void onDestroy() {
        map.clear();
        map.statusListener = null;
        map.clickListener = null;
    }

    private double worldSize() {
        return TILE * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom);
    }

    private static double projectX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double projectY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    PointF toScreen(LatLng point) {
        double world = worldSize();
        LatLng centre = map.status.target;
        return new PointF(
                (float) (projectX(point.longitude, world) - projectX(centre.longitude, world) + getWidth() / 2.0),
                (float) (projectY(point.latitude, world) - projectY(centre.latitude, world) + getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        LatLng centre = map.status.target;
        double px = projectX(centre.longitude, world) + x - getWidth() / 2.0;
        double py = projectY(centre.latitude, world) + y - getHeight() / 2.0;
        double longitude = px / world * 360 - 180;
        double latitude = 90 - 360 / Math.PI * Math.atan(Math.exp((py / world - 0.5) * 2 * Math.PI));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            View view = window.view;
            PointF at = toScreen(window.position);
            int x = Math.round(at.x - view.getMeasuredWidth() / 2f);
            int y = Math.round(at.y - view.getMeasuredHeight() + window.yOffset);
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        double world = worldSize();
        float step = (float) (TILE * getResources().getDisplayMetrics().density);
        PointF origin = toScreen(map.status.target);
        float offsetX = (float) ((origin.x - projectX(map.status.target.longitude, world)) % step);
        float offsetY = (float) ((origin.y - projectY(map.status.target.latitude, world)) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xD6, 0xD2, 0xC8));
        for (float x = offsetX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = offsetY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }

        List<Marker> markers = new ArrayList<Marker>(map.markers);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex - b.zIndex;
            }
        });
        for (Marker marker : markers) {
            Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
            PointF at = toScreen(marker.position);
            if (icon != null) {
                canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight(), null);
            }
        }

        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            PointF at = toScreen(new LatLng(me.latitude, me.longitude));
            double metresPerPixel = Math.cos(Math.toRadians(me.latitude)) * 2 * Math.PI * 6378137 / world;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
            canvas.drawCircle(at.x, at.y, (float) (me.accuracy / metresPerPixel), paint);
            MyLocationConfiguration config = map.myLocationConfiguration;
            Bitmap icon = config != null && config.customMarker != null
                    ? config.customMarker.getBitmap(getContext()) : null;
            if (icon != null) {
                canvas.save();
                if (config.enableDirection) {
                    canvas.rotate(me.direction, at.x, at.y);
                }
                canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight() / 2f, null);
                canvas.restore();
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(at.x, at.y, 6 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                pinchSpan = 0;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (map.getUiSettings().zoomGesturesEnabled && pinchSpan > 0) {
                        double now = span(event);
                        map.zoomBy((float) (Math.log(now / pinchSpan) / Math.log(2)));
                        pinchSpan = now;
                    }
                    return true;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastX = downX;
                    lastY = downY;
                    map.dragTo(fromScreen(getWidth() / 2f + lastX - event.getX(),
                            getHeight() / 2f + lastY - event.getY()), true);
                } else if (dragging) {
                    map.dragTo(fromScreen(getWidth() / 2f + lastX - event.getX(),
                            getHeight() / 2f + lastY - event.getY()), false);
                }
                if (dragging) {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragFinished();
                } else if (pinchSpan == 0 && map.clickListener != null) {
                    map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static double span(MotionEvent event) {
        return Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
