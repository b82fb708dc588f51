// Stand-in for the Amap SDK's AMap: the map of a MapView. Keeps overlays, camera (Web Mercator,
// 256 dp world at zoom 0), map type and listeners; reports camera changes after each move,
// marker and map taps, and the phone's position from Android's LocationManager (as GCJ-02). Drawing,
// camera and gestures are the map stand-ins' shared stubmap.Placeholder.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubmap.Placeholder;

public final class AMap extends Placeholder<LatLng> {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Map<Object, Object> overlays = Collections.synchronizedMap(new LinkedHashMap<>()); // timers add and remove too
    private final UiSettings uiSettings = new UiSettings();
    private final LocationListener fixes = this::onFix;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView view) {
        super(view.getContext(), LatLng::new, p -> p.latitude, p -> p.longitude, 3, 20);
        this.view = view;
        attach(view);
        target = new LatLng(39.90923, 116.397428);
        zoom = 10;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays, view::postInvalidate);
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

    public void clear() {
        overlays.clear();
        view.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        move(update);
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the new camera with no animation, unlike the SDK, where animateCamera
        // moves the camera smoothly over time.
        moveCamera(update);
    }

    public void setMapLanguage(String language) {
        // One language here: the placeholder shows no map labels.
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        // No traffic layer here: there is no traffic information to draw.
    }

    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(fixes);
        myLocationEnabled = enabled;
        if (enabled) {
            try {
                for (String provider : manager.getProviders(true)) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, fixes,
                                Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                // No location permission: like a device without a fix, nothing is reported.
            }
        } else {
            myLocation = null;
        }
        view.postInvalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled) {
            setMyLocationEnabled(true);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    private void onFix(Location fix) {
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        Location location = new Location(fix);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        Bundle extras = new Bundle();
        extras.putInt("errorCode", 0);
        extras.putString("errorInfo", "success");
        location.setExtras(extras);
        myLocation = location;
        view.postInvalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    @Override
    protected void cameraChanged() {
        CameraPosition position = getCameraPosition();
        // Both callbacks fire once, back to back, with the final position, so a listener never
        // sees the in-between positions that the SDK reports while the camera moves.
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    @Override
    protected void dragEnded() {
        changed();
    }

    @Override
    protected void tapped(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null) {
                // The listener's return value is ignored here; in the SDK, returning false lets
                // the map's default marker-tap behaviour run as well.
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
        list.sort(Comparator.comparingDouble(e -> e.getValue() instanceof MarkerOptions
                ? ((MarkerOptions) e.getValue()).getZIndex() : ((PolylineOptions) e.getValue()).getZIndex()));
        return list;
    }

    void render(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFF2EFE9);
        for (Map.Entry<Object, Object> entry : ordered()) {
            if (entry.getValue() instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) entry.getValue();
                drawLine(canvas, line.getPoints(), line.getWidth(), 0xFF3366FF);
            } else {
                MarkerOptions options = (MarkerOptions) entry.getValue();
                drawMarker(canvas, options.getPosition(), icon(options.getIcon()), 0.5f, 1, 0, 1);
            }
        }
        if (myLocationEnabled && myLocation != null) {
            drawDot(canvas, new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 0xFF3385FF);
        }
    }

    private Marker markerAt(float x, float y) {
        List<Map.Entry<Object, Object>> list = ordered();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getValue() instanceof MarkerOptions) {
                MarkerOptions options = (MarkerOptions) list.get(i).getValue();
                if (hit(options.getPosition(), icon(options.getIcon()), 0.5f, 1, x, y)) {
                    return (Marker) list.get(i).getKey();
                }
            }
        }
        return null;
    }
}
