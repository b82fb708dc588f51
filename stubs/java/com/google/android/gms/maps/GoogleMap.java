// Stand-in for Google Play services' GoogleMap: the map shown by a MapFragment. Keeps overlays,
// camera (Web Mercator, 256 dp world at zoom 0), map type and listeners; reports camera
// changes after each move, marker and map taps, and "loaded" once its placeholder view has a size.
// The view draws a solid background with lines, circles and markers (no tiles). Drawing, camera and
// gestures are the map stand-ins' shared stubmap.Placeholder.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubmap.Placeholder;

public final class GoogleMap extends Placeholder<LatLng> {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final View view;
    private final Map<Object, Object> overlays = Collections.synchronizedMap(new LinkedHashMap<>()); // timers add and remove too
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private int nextMarkerId;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        super(context, LatLng::new, p -> p.latitude, p -> p.longitude, MIN_ZOOM, MAX_ZOOM);
        this.view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                render(canvas);
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w > 0 && h > 0 && !loaded) {
                    loaded = true;
                    main.post(GoogleMap.this::fireLoaded);
                }
            }
        };
        attach(view);
        target = new LatLng(0, 0);
        zoom = MIN_ZOOM;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, overlays, view::postInvalidate);
        overlays.put(marker, options);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline();
        overlays.put(polyline, options);
        view.postInvalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(overlays, view::postInvalidate);
        overlays.put(circle, options);
        view.postInvalidate();
        return circle;
    }

    public void clear() {
        overlays.clear();
        view.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /**
     * Fixed at 21 here, as getMinZoomLevel is at 2; the real map gives the limit for the current
     * camera position and map type.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        move(update);
    }

    /**
     * Moves at once here, with no animation; the real map animates the camera to the new position.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        // No traffic layer here: there is no traffic information to draw.
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            main.post(this::fireLoaded);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        // No info window is ever shown on this map.
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    private void fireLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    @Override
    protected void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    @Override
    protected void dragged(boolean started) {
        changed();
    }

    @Override
    protected void tapped(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) {
                // The listener's result is ignored here; on the real map a false result lets the
                // default run, centring on the marker and opening its info window.
                markerClickListener.onMarkerClick(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(at(x, y));
        }
    }

    private List<Map.Entry<Object, Object>> ordered() {
        List<Map.Entry<Object, Object>> list;
        synchronized (overlays) {
            list = new ArrayList<>(overlays.entrySet());
        }
        list.sort(Comparator.comparingDouble(e -> e.getValue() instanceof PolylineOptions
                ? ((PolylineOptions) e.getValue()).getZIndex() : 0));
        return list;
    }

    private void render(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFE8EAED);
        for (Map.Entry<Object, Object> entry : ordered()) {
            Object options = entry.getValue();
            if (options instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) options;
                drawLine(canvas, line.getPoints(), line.getWidth(), line.getColor());
            } else if (options instanceof CircleOptions && ((CircleOptions) options).getCenter() != null) {
                CircleOptions circle = (CircleOptions) options;
                float[] p = screen(circle.getCenter());
                float radius = (float) (circle.getRadius() * worldSize()
                        / (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(circle.getCenter().latitude))));
                // Only the fill is drawn here; the real map also draws the outline in the circle's
                // stroke colour and width.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(p[0], p[1], radius, paint);
            } else if (options instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) options;
                // Anchor is fixed at bottom centre, with no rotation and full opacity, whatever
                // the options set; the real map uses the marker's own anchor, rotation and alpha.
                drawMarker(canvas, marker.getPosition(), icon(marker.getIcon()), 0.5f, 1, 0, 1);
            }
        }
    }

    private Marker markerAt(float x, float y) {
        List<Map.Entry<Object, Object>> list = ordered();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object options = list.get(i).getValue();
            if (options instanceof MarkerOptions && hit(((MarkerOptions) options).getPosition(),
                    icon(((MarkerOptions) options).getIcon()), 0.5f, 1, x, y)) {
                return (Marker) list.get(i).getKey();
            }
        }
        return null;
    }
}
