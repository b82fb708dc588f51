// Stand-in for the Baidu map SDK's Polyline: a line through its points, drawn straight segment by
// segment. A segment with a texture is drawn in the texture's average opaque colour, others in the
// line's colour; a dotted line is dashed.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final boolean dotted;
    private final int[] colors;

    Polyline(PolylineOptions options, Context context) {
        this.points = options.points == null ? new ArrayList<>() : new ArrayList<>(options.points);
        this.width = options.width;
        this.dotted = options.dottedLine;
        this.zIndex = options.zIndex;
        this.colors = new int[Math.max(0, points.size() - 1)];
        List<BitmapDescriptor> textures = options.customTextureList;
        List<Integer> index = options.textureIndex;
        for (int i = 0; i < colors.length; i++) {
            colors[i] = options.color;
            if (textures != null && !textures.isEmpty()) {
                int t = index == null || index.isEmpty() ? 0 : index.get(Math.min(i, index.size() - 1));
                BitmapDescriptor texture = textures.get(Math.max(0, Math.min(t, textures.size() - 1)));
                Bitmap image = texture == null ? null : texture.getBitmap(context);
                if (image != null) {
                    colors[i] = averageColor(image, options.color);
                }
            }
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    private static int averageColor(Bitmap image, int fallback) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        long r = 0, g = 0, b = 0, n = 0;
        for (int p : pixels) {
            if ((p >>> 24) > 127) {
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
                n++;
            }
        }
        return n == 0 ? fallback : 0xFF000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(dotted ? Paint.Cap.BUTT : Paint.Cap.ROUND);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{2f * width, width}, 0) : null);
        for (int i = 0; i < colors.length; i++) {
            float[] a = map.screen(points.get(i));
            float[] b = map.screen(points.get(i + 1));
            paint.setColor(colors[i]);
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        paint.setPathEffect(null);
    }
}
