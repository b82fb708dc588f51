// Stand-in for the Amap SDK's LatLngBounds: the smallest box holding the points given to its Builder.
package com.amap.api.maps.model;

import stubmap.Bounds;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder extends Bounds {
        public Builder include(LatLng point) {
            add(point.latitude, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            check();
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
