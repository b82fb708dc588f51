// Stand-in for the Baidu map SDK's CoordinateConverter: converts GPS (WGS-84) or COMMON (GCJ-02)
// coordinates to the map's BD-09 with the published formulas (WGS-84 -> GCJ-02 -> BD-09, the map
// stand-ins' shared stubmap.Geo); GPS points outside China get no GCJ-02 offset.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import stubmap.Geo;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private CoordType from = CoordType.GPS;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        if (source == null) {
            return null;
        }
        double[] gcj = {source.latitude, source.longitude};
        if (from == CoordType.GPS) {
            if (!Geo.inChina(gcj[0], gcj[1])) {
                return source;
            }
            gcj = Geo.wgsToGcj(gcj[0], gcj[1]);
        }
        double[] bd = Geo.gcjToBd(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }
}
