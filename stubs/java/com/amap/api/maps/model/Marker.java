// Stand-in for the Amap SDK's Marker: a marker on an AMap; remove() takes it off the map.
package com.amap.api.maps.model;

import java.util.Map;

public final class Marker {
    private final MarkerOptions options;
    private final Map<Object, Object> owner;
    private final Runnable redraw;

    public Marker(MarkerOptions options, Map<Object, Object> owner, Runnable redraw) {
        this.options = options;
        this.owner = owner;
        this.redraw = redraw;
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
