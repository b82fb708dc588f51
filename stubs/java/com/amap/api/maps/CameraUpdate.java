// Stand-in for the Amap SDK's CameraUpdate: a camera move (new centre, zoom, zoom step or bounds to
// fit) that AMap applies in moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float zoomBy;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }
}
