// Shared code of the map stand-ins' maps (the Amap SDK's AMap, the Baidu map SDK's BaiduMap, Google Play
// services' GoogleMap), their base class: the plain placeholder map drawn in the map's view and the
// gestures on it. The camera looks at its target on a Web Mercator world of 256 dp at zoom 0, in a view of
// the view's size (the screen's before layout); the maps draw lines, marker images (a red dot for a marker
// without one) and dots on a solid background. A drag moves the camera, a touch that is no drag is a tap.
package stubmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;
import java.util.function.ToDoubleFunction;

public abstract class Placeholder<P> {
    /** Makes the SDK's LatLng. */
    public interface Points<P> {
        P latLng(double latitude, double longitude);
    }

    protected final Context context;
    protected final float density;
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the camera looks, and its zoom. */
    protected volatile P target;
    protected volatile float zoom;
    private final Points<P> points;
    private final ToDoubleFunction<P> lat;
    private final ToDoubleFunction<P> lng;
    private final float minZoom;
    private final float maxZoom;
    private View view;
    private boolean changePending;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    protected Placeholder(Context context, Points<P> points, ToDoubleFunction<P> lat, ToDoubleFunction<P> lng,
                          float minZoom, float maxZoom) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.points = points;
        this.lat = lat;
        this.lng = lng;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    /** The map is drawn in view and takes its touches. */
    protected final void attach(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> touch(event));
    }

    /** Reports the camera's change, posted to the main thread (once for changes made before it runs). */
    protected abstract void cameraChanged();

    /** A touch that was no drag, at view pixels x, y. */
    protected abstract void tapped(float x, float y);

    /** The camera has been dragged to a new target (started: by the drag's first move). */
    protected void dragged(boolean started) {
    }

    /** The finger that dragged the camera is lifted. */
    protected void dragEnded() {
    }

    /** Moves the camera as move says (the zoom kept within the map's range), redraws and reports the change. */
    protected void move(Move<P> move) {
        P to = move.target != null ? move.target : target;
        float z = (Float.isNaN(move.zoom) ? zoom : move.zoom) + move.zoomBy;
        if (move.southwest != null) {
            double size = 256 * density;
            double[] sw = world(move.southwest, size);
            double[] ne = world(move.northeast, size);
            double w = move.width > 0 ? move.width : Math.max(1, width() - 2 * move.padding);
            double h = move.height > 0 ? move.height : Math.max(1, height() - 2 * move.padding);
            z = (float) (Math.log(Math.min(w / Math.max(1e-9, ne[0] - sw[0]), h / Math.max(1e-9, sw[1] - ne[1])))
                    / Math.log(2));
            to = latLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, size);
        }
        target = to;
        zoom = Math.max(minZoom, Math.min(maxZoom, z));
        view.postInvalidate();
        changed();
    }

    /** Reports a camera change, through cameraChanged. */
    protected void changed() {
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
            cameraChanged();
        });
    }

    protected int width() {
        return view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    protected int height() {
        return view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels across the whole world at the camera's zoom. */
    protected double worldSize() {
        return 256 * density * Math.pow(2, zoom);
    }

    private double[] world(P p, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat.applyAsDouble(p)))));
        return new double[]{(lng.applyAsDouble(p) + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private P latLng(double x, double y, double size) {
        return points.latLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    /** View pixels x, y of a point. */
    protected float[] screen(P p) {
        double size = worldSize();
        double[] c = world(target, size);
        double[] w = world(p, size);
        return new float[]{(float) (w[0] - c[0] + width() / 2.0), (float) (w[1] - c[1] + height() / 2.0)};
    }

    /** The point at view pixels x, y. */
    protected P at(float x, float y) {
        double size = worldSize();
        double[] c = world(target, size);
        return latLng(c[0] + x - width() / 2.0, c[1] + y - height() / 2.0, size);
    }

    protected void drawLine(Canvas canvas, List<P> points, float width, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        for (int i = 1; i < points.size(); i++) {
            float[] a = screen(points.get(i - 1));
            float[] b = screen(points.get(i));
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
    }

    /** A filled dot of 6 dp radius at p. */
    protected void drawDot(Canvas canvas, P p, int color) {
        float[] s = screen(p);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(s[0], s[1], 6 * density, paint);
    }

    /** Left, top, width and height of a marker's image (a 16 dp square without one) whose point (anchorX,
     *  anchorY of its size) stands at position, then position's pixels; null when it has no position. */
    private float[] box(P position, Bitmap icon, float anchorX, float anchorY) {
        if (position == null) {
            return null;
        }
        float[] p = screen(position);
        float w = icon != null ? icon.getWidth() : 16 * density;
        float h = icon != null ? icon.getHeight() : 16 * density;
        return new float[]{p[0] - anchorX * w, p[1] - anchorY * h, w, h, p[0], p[1]};
    }

    /** Whether view pixels x, y fall on a marker's image. */
    /** A marker's icon image, or null when it has none. */
    protected Bitmap icon(Icon icon) {
        return icon == null ? null : icon.getBitmap(context);
    }

    protected boolean hit(P position, Bitmap icon, float anchorX, float anchorY, float x, float y) {
        float[] b = box(position, icon, anchorX, anchorY);
        return b != null && x >= b[0] && x <= b[0] + b[2] && y >= b[1] && y <= b[1] + b[3];
    }

    /** Draws a marker's image, or a red dot, turned counter-clockwise by rotate about its point. */
    protected void drawMarker(Canvas canvas, P position, Bitmap icon, float anchorX, float anchorY, float rotate,
                              float alpha) {
        float[] b = box(position, icon, anchorX, anchorY);
        if (b == null) {
            return;
        }
        canvas.save();
        canvas.rotate(-rotate, b[4], b[5]);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE53935);
        paint.setAlpha(Math.round(alpha * 255));
        if (icon != null) {
            canvas.drawBitmap(icon, b[0], b[1], paint);
        } else {
            canvas.drawCircle(b[0] + b[2] / 2, b[1] + b[3] / 2, b[2] / 2, paint);
        }
        canvas.restore();
    }

    private boolean touch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean started = !dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(context).getScaledTouchSlop();
                dragging |= started;
                if (dragging) {
                    target = at(width() / 2f + lastX - event.getX(), height() / 2f + lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    view.invalidate();
                    dragged(started);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragEnded();
                } else {
                    tapped(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
