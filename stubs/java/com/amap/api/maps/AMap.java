// Stand-in for the Amap SDK's AMap: the map of a MapView. Keeps overlays, camera (Web Mercator,
// 256 dp world at zoom 0), map type, traffic and listeners; reports camera changes after each move,
// marker and map taps, and the phone's position from Android's LocationManager (as GCJ-02).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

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
    private final Context context;
    private final float density;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Object, Object> overlays = new LinkedHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LocationListener fixes = this::onFix;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean changePending;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    AMap(MapView view) {
        this.view = view;
        this.context = view.getContext();
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays, view::invalidate);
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

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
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
        cameraChanged();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapLanguage(String language) {
        // One language here: the placeholder shows no map labels.
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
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
        view.invalidate();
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
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    private void cameraChanged() {
        if (changePending) {
            return;
        }
        changePending = true;
        main.post(() -> {
            changePending = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        });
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

    private float[] screen(LatLng p) {
        double size = 256 * density * Math.pow(2, camera.zoom);
        double[] c = world(camera.target, size);
        double[] w = world(p, size);
        return new float[]{(float) (w[0] - c[0] + width() / 2.0), (float) (w[1] - c[1] + height() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double size = 256 * density * Math.pow(2, camera.zoom);
        double[] c = world(camera.target, size);
        return latLng(c[0] + x - width() / 2.0, c[1] + y - height() / 2.0, size);
    }

    private List<Map.Entry<Object, Object>> ordered() {
        List<Map.Entry<Object, Object>> list = new ArrayList<>(overlays.entrySet());
        list.sort(Comparator.comparingDouble(e -> e.getValue() instanceof MarkerOptions
                ? ((MarkerOptions) e.getValue()).getZIndex() : ((PolylineOptions) e.getValue()).getZIndex()));
        return list;
    }

    void render(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF33402F : 0xFFF2EFE9);
        for (Map.Entry<Object, Object> entry : ordered()) {
            if (entry.getValue() instanceof PolylineOptions) {
                drawLine(canvas, (PolylineOptions) entry.getValue());
            } else if (((MarkerOptions) entry.getValue()).getPosition() != null) {
                MarkerOptions options = (MarkerOptions) entry.getValue();
                drawIcon(canvas, options.getIcon(), screen(options.getPosition()));
            }
        }
        if (myLocationEnabled && myLocation != null) {
            float[] p = screen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p[0], p[1], 6 * density, paint);
        }
    }

    private void drawLine(Canvas canvas, PolylineOptions options) {
        List<LatLng> points = options.getPoints();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(options.getWidth());
        paint.setColor(0xFF3366FF);
        for (int i = 1; i < points.size(); i++) {
            float[] a = screen(points.get(i - 1));
            float[] b = screen(points.get(i));
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor descriptor, float[] p) {
        Bitmap icon = descriptor == null ? null : descriptor.getBitmap(context);
        if (icon != null) {
            canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p[0], p[1] - 8 * density, 8 * density, paint);
        }
    }

    private Marker markerAt(float x, float y) {
        List<Map.Entry<Object, Object>> list = ordered();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getValue() instanceof MarkerOptions) {
                MarkerOptions options = (MarkerOptions) list.get(i).getValue();
                if (options.getPosition() == null) {
                    continue;
                }
                Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(context);
                float w = icon != null ? icon.getWidth() : 16 * density;
                float h = icon != null ? icon.getHeight() : 16 * density;
                float[] p = screen(options.getPosition());
                if (x >= p[0] - w / 2 && x <= p[0] + w / 2 && y >= p[1] - h && y <= p[1]) {
                    return (Marker) list.get(i).getKey();
                }
            }
        }
        return null;
    }

    boolean touch(MotionEvent event) {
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
                    camera = new CameraPosition(fromScreen(width() / 2f + lastX - event.getX(),
                            height() / 2f + lastY - event.getY()), camera.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    cameraChanged();
                } else {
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
