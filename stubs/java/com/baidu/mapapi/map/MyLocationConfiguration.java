// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the phone's own position is shown
// (mode, whether the icon turns with the heading, and the icon). Taken but not used: the placeholder
// draws the own position as a plain dot.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
