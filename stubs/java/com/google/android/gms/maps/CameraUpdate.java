// Stand-in for Google Play services' CameraUpdate: a camera move (new centre, zoom, zoom step or bounds to
// fit) that GoogleMap applies in moveCamera/animateCamera (the map stand-ins' shared stubmap.Move).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import stubmap.Move;

public final class CameraUpdate extends Move<LatLng> {
    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        super(target, zoom, zoomBy, bounds == null ? null : bounds.southwest, bounds == null ? null : bounds.northeast,
                padding, 0, 0);
    }
}
