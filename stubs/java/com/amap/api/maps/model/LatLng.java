// Stand-in for the Amap SDK's LatLng: an immutable latitude/longitude pair (GCJ-02 on the map).
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
