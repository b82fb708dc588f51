// Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. Keeps overlays, map status (centre
// and zoom on a Web Mercator world of 256 dp at level 0, levels 3 to 21; it starts over Beijing at
// level 12), map type, the phone's position as handed in (drawn as a dot), and listeners. Reports status
// changes after each change (posted to the main thread), marker taps and map taps. May be called from
// any thread. Drawing, camera and gestures are the map stand-ins' shared stubmap.Placeholder.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubmap.Placeholder;

public class BaiduMap extends Placeholder<LatLng> {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final int REASON_GESTURE = 1;
    private static final int REASON_API_ANIMATION = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        super(view.getContext(), LatLng::new, p -> p.latitude, p -> p.longitude, 3, 21);
        this.view = view;
        attach(view);
        target = new LatLng(39.915, 116.404);
        zoom = 12;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(context);
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions o : options) {
            addOverlay(o);
        }
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        redraw();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void hideInfoWindow() {
        // No info window is ever shown on this map.
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Jumps straight to the new status with no animation, unlike the SDK, where
        // animateMapStatus moves the map smoothly.
        setMapStatus(update);
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public void setTrafficEnabled(boolean enabled) {
        // No traffic layer here: there is no traffic information to draw.
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        // The own position is always a plain dot here.
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void redraw() {
        view.postInvalidate();
    }

    private void report(boolean start, boolean change, boolean finish, int reason) {
        OnMapStatusChangeListener listener = statusChangeListener;
        MapStatus current = getMapStatus();
        if (listener == null) {
            return;
        }
        if (start) {
            listener.onMapStatusChangeStart(current);
            listener.onMapStatusChangeStart(current, reason);
        }
        if (change) {
            listener.onMapStatusChange(current);
        }
        if (finish) {
            listener.onMapStatusChangeFinish(current);
        }
    }

    @Override
    protected void cameraChanged() {
        // Start, change and finish are all reported at once with the final status, so no
        // in-between statuses reach the listener as they do in the SDK.
        report(true, true, true, REASON_API_ANIMATION);
    }

    @Override
    protected void dragged(boolean started) {
        report(started, true, false, REASON_GESTURE);
    }

    @Override
    protected void dragEnded() {
        report(false, false, true, REASON_GESTURE);
    }

    @Override
    protected void tapped(float x, float y) {
        List<Overlay> list = ordered();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (markerClickListener != null && list.get(i) instanceof Marker && hit((Marker) list.get(i), x, y)) {
                markerClickListener.onMarkerClick((Marker) list.get(i));
                return;
            }
        }
        // A tap away from markers always goes to onMapClick; onMapPoiClick is never called from
        // here, since no POIs are drawn.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(at(x, y));
        }
    }

    private boolean hit(Marker m, float x, float y) {
        return hit(m.position, m.icon, m.anchorX, m.anchorY, x, y);
    }

    private List<Overlay> ordered() {
        List<Overlay> list = new ArrayList<>(overlays);
        list.sort(Comparator.comparingInt(o -> o.zIndex));
        return list;
    }

    void render(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFF2EFE9);
        for (Overlay overlay : ordered()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                drawLine(canvas, line.getPoints(), line.width, line.color);
            } else {
                Marker m = (Marker) overlay;
                drawMarker(canvas, m.position, m.icon, m.anchorX, m.anchorY, m.rotate, m.alpha);
            }
        }
        MyLocationData data = myLocationData;
        if (myLocationEnabled && data != null) {
            drawDot(canvas, new LatLng(data.latitude, data.longitude), 0xFF1E88E5);
        }
    }
}
