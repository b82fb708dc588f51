// Stand-in for the Baidu map SDK's Marker: an icon at a point, turned counter-clockwise by its
// rotation about its anchor; a plain dot when it has no image.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final Bitmap icon;
    private final float anchorX;
    private final float anchorY;
    private final float alpha;
    private final Bundle extraInfo;
    private LatLng position;
    private float rotate;

    Marker(MarkerOptions options, Bitmap icon) {
        this.icon = icon;
        this.anchorX = options.anchorX;
        this.anchorY = options.anchorY;
        this.alpha = options.alpha;
        this.extraInfo = options.extraInfo;
        this.position = options.position;
        this.rotate = options.rotate;
        this.zIndex = options.zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        redraw();
    }

    /** Left, top, width and height of the image on screen, or null when the marker has no position. */
    private float[] box() {
        if (position == null || map == null) {
            return null;
        }
        float[] p = map.screen(position);
        float w = icon != null ? icon.getWidth() : 16 * map.density;
        float h = icon != null ? icon.getHeight() : 16 * map.density;
        return new float[]{p[0] - anchorX * w, p[1] - anchorY * h, w, h, p[0], p[1]};
    }

    boolean contains(float x, float y) {
        float[] b = box();
        return b != null && x >= b[0] && x <= b[0] + b[2] && y >= b[1] && y <= b[1] + b[3];
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        float[] b = box();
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
}
