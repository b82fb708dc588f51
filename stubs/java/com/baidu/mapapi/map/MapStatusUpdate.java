// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a box to fit;
// BaiduMap applies it to its current status (the map stand-ins' shared stubmap.Move).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import stubmap.Move;

public final class MapStatusUpdate extends Move<LatLng> {
    MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int width, int height) {
        super(target, zoom, zoomBy, bounds == null ? null : bounds.southwest, bounds == null ? null : bounds.northeast,
                0, width, height);
    }
}
