// Stand-in for Google Play services' LatLngBounds: the smallest box holding the points given to its
// Builder, and its centre.
package com.google.android.gms.maps.model;

import stubmap.Bounds;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder extends Bounds {
        /**
         * Uses plain min and max; Play services may widen the box across the 180th meridian when
         * that is shorter.
         */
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
