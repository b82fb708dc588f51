// Stand-in for the Baidu map SDK's LatLngBounds: the smallest box holding the points given to its
// Builder. Building with no point fails.
package com.baidu.mapapi.model;

import stubmap.Bounds;

public final class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static final class Builder extends Bounds {
        public Builder include(LatLng point) {
            add(point.latitude, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            check();
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
