// Stand-in for the Baidu map SDK's Marker: an icon at a point, turned counter-clockwise by its
// rotation about its anchor; a plain dot when it has no image (drawn by BaiduMap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final Bitmap icon;
    final float anchorX;
    final float anchorY;
    final float alpha;
    private final Bundle extraInfo;
    LatLng position;
    float rotate;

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
}
