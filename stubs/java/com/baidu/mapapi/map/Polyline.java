// Stand-in for the Baidu map SDK's Polyline: a line through its points in the line's colour, drawn
// straight segment by segment.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;

    Polyline(PolylineOptions options) {
        this.points = options.points == null ? new ArrayList<>() : new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        for (int i = 1; i < points.size(); i++) {
            float[] a = map.screen(points.get(i - 1));
            float[] b = map.screen(points.get(i));
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
    }
}
