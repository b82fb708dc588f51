// Stand-in for the Baidu map SDK's Polyline: a line through its points in the line's colour, drawn
// straight segment by segment.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    final int width;
    final int color;

    Polyline(PolylineOptions options) {
        this.points = options.points == null ? new ArrayList<>() : new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
