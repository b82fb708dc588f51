// Stand-in for the Amap SDK's CoordinateConverter: converts GPS (WGS-84) or Baidu (BD-09)
// coordinates to the map's GCJ-02 with the published formulas (the map stand-ins' shared stubmap.Geo);
// points outside China stay as they are for GPS.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import stubmap.Geo;

public class CoordinateConverter {
    public enum CoordType {
        BAIDU, GPS
    }

    private CoordType from;
    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        if (source == null || from == null) {
            return null;
        }
        if (from == CoordType.GPS && !Geo.inChina(source.latitude, source.longitude)) {
            return source;
        }
        double[] gcj = from == CoordType.BAIDU ? Geo.bdToGcj(source.latitude, source.longitude)
                : Geo.wgsToGcj(source.latitude, source.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }
}
