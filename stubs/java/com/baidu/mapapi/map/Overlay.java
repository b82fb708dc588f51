// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap (a Marker or a Polyline),
// kept in the map's list until removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    Overlay() {
    }

    public int getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    void redraw() {
        if (map != null) {
            map.redraw();
        }
    }
}
