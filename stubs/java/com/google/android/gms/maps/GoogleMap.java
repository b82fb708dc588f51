// Stand-in for Google Play services' GoogleMap: the map shown by a MapFragment. Keeps overlays,
// camera (Web Mercator, 256 dp world at zoom 0), map type and listeners; reports camera
// changes after each move, marker and map taps, and "loaded" once its placeholder view has a size.
// The view draws a solid background with lines, circles and markers (no tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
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
    private final Context context;
    private final float density;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Object, Object> overlays = new LinkedHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private int nextMarkerId;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private boolean changePending;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    GoogleMap(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                render(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return touch(event);
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (w > 0 && h > 0 && !loaded) {
                    loaded = true;
                    main.post(GoogleMap.this::fireLoaded);
                }
            }
        };
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, overlays, view::invalidate);
        overlays.put(marker, options);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline();
        overlays.put(polyline, options);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(overlays, view::invalidate);
        overlays.put(circle, options);
        view.invalidate();
        return circle;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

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
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        zoom += update.zoomBy;
        if (update.bounds != null) {
            double size = 256 * density;
            double[] sw = world(update.bounds.southwest, size);
            double[] ne = world(update.bounds.northeast, size);
            double fitX = Math.max(1, width() - 2 * update.padding) / Math.max(1e-9, ne[0] - sw[0]);
            double fitY = Math.max(1, height() - 2 * update.padding) / Math.max(1e-9, sw[1] - ne[1]);
            zoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
            target = latLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, size);
        }
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
        if (!changePending) {
            changePending = true;
            main.post(() -> {
                changePending = false;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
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
        infoWindowClickListener = listener;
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
        return 256 * density * Math.pow(2, camera.zoom);
    }

    private float[] screen(LatLng p) {
        double[] c = world(camera.target, worldSize());
        double[] w = world(p, worldSize());
        return new float[]{(float) (w[0] - c[0] + width() / 2.0), (float) (w[1] - c[1] + height() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double[] c = world(camera.target, worldSize());
        return latLng(c[0] + x - width() / 2.0, c[1] + y - height() / 2.0, worldSize());
    }

    private List<Map.Entry<Object, Object>> ordered() {
        List<Map.Entry<Object, Object>> list = new ArrayList<>(overlays.entrySet());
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
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                for (int i = 1; i < line.getPoints().size(); i++) {
                    float[] a = screen(line.getPoints().get(i - 1));
                    float[] b = screen(line.getPoints().get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            } else if (options instanceof CircleOptions && ((CircleOptions) options).getCenter() != null) {
                CircleOptions circle = (CircleOptions) options;
                float[] p = screen(circle.getCenter());
                float radius = (float) (circle.getRadius() * worldSize()
                        / (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(circle.getCenter().latitude))));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(p[0], p[1], radius, paint);
            } else if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition() != null) {
                MarkerOptions marker = (MarkerOptions) options;
                float[] p = screen(marker.getPosition());
                Bitmap icon = icon(marker.getIcon());
                if (icon != null) {
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p[0], p[1] - 8 * density, 8 * density, paint);
                }
            }
        }
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getBitmap(context);
    }

    private Marker markerAt(float x, float y) {
        List<Map.Entry<Object, Object>> list = ordered();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object options = list.get(i).getValue();
            if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition() != null) {
                Bitmap icon = icon(((MarkerOptions) options).getIcon());
                float w = icon != null ? icon.getWidth() : 16 * density;
                float h = icon != null ? icon.getHeight() : 16 * density;
                float[] p = screen(((MarkerOptions) options).getPosition());
                if (x >= p[0] - w / 2 && x <= p[0] + w / 2 && y >= p[1] - h && y <= p[1]) {
                    return (Marker) list.get(i).getKey();
                }
            }
        }
        return null;
    }

    private boolean touch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    moveCamera(CameraUpdateFactory.newLatLng(fromScreen(width() / 2f + lastX - event.getX(),
                            height() / 2f + lastY - event.getY())));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        if (markerClickListener != null) {
                            markerClickListener.onMarkerClick(marker);
                        }
                    } else if (mapClickListener != null) {
                        mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
