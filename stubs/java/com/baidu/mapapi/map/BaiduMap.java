// Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. Keeps overlays, map status (centre
// and zoom on a Web Mercator world of 256 dp at level 0, levels 3 to 21; it starts over Beijing at
// level 12), map type, the phone's position as handed in (drawn as a dot), and listeners. Reports status
// changes after each change (posted to the main thread), marker taps and map taps. May be called from
// any thread.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;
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
    private final Context context;
    final float density;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private boolean changePending;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(MapView view) {
        this.view = view;
        this.context = view.getContext();
        this.density = context.getResources().getDisplayMetrics().density;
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
        return status;
    }

    public void hideInfoWindow() {
        // No info window is ever shown on this map.
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus current = status;
        LatLng target = update.target != null ? update.target : current.target;
        float zoom = (Float.isNaN(update.zoom) ? current.zoom : update.zoom) + update.zoomBy;
        if (update.bounds != null) {
            double size = 256 * density;
            double[] ne = world(update.bounds.northeast, size);
            double[] sw = world(update.bounds.southwest, size);
            double fitX = (update.width > 0 ? update.width : width()) / Math.max(1e-9, ne[0] - sw[0]);
            double fitY = (update.height > 0 ? update.height : height()) / Math.max(1e-9, sw[1] - ne[1]);
            zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
            target = latLng((ne[0] + sw[0]) / 2, (ne[1] + sw[1]) / 2, size);
        }
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        redraw();
        synchronized (this) {
            if (changePending) {
                return;
            }
            changePending = true;
        }
        main.post(() -> {
            synchronized (this) {
                changePending = false;
            }
            report(true, true, true, REASON_API_ANIMATION);
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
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
        MapStatus current = status;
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

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    private static double[] world(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private static LatLng latLng(double x, double y, double size) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    private double worldSize() {
        return 256 * density * Math.pow(2, status.zoom);
    }

    float[] screen(LatLng p) {
        double size = worldSize();
        double[] c = world(status.target, size);
        double[] w = world(p, size);
        return new float[]{(float) (w[0] - c[0] + width() / 2.0), (float) (w[1] - c[1] + height() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double[] c = world(status.target, size);
        return latLng(c[0] + x - width() / 2.0, c[1] + y - height() / 2.0, size);
    }

    private List<Overlay> ordered() {
        List<Overlay> list = new ArrayList<>(overlays);
        list.sort(Comparator.comparingInt(o -> o.zIndex));
        return list;
    }

    void render(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFF2EFE9);
        for (Overlay overlay : ordered()) {
            overlay.draw(canvas, paint);
        }
        MyLocationData data = myLocationData;
        if (!myLocationEnabled || data == null) {
            return;
        }
        float[] p = screen(new LatLng(data.latitude, data.longitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(p[0], p[1], 6 * density, paint);
    }

    boolean touch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean started = false;
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    dragging = started = true;
                }
                if (dragging) {
                    status = new MapStatus(fromScreen(width() / 2f + lastX - event.getX(),
                            height() / 2f + lastY - event.getY()), status.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                    redraw();
                    report(started, true, false, REASON_GESTURE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    report(false, false, true, REASON_GESTURE);
                    break;
                }
                List<Overlay> list = ordered();
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (markerClickListener != null && list.get(i) instanceof Marker
                            && ((Marker) list.get(i)).contains(event.getX(), event.getY())) {
                        markerClickListener.onMarkerClick((Marker) list.get(i));
                        return true;
                    }
                }
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
