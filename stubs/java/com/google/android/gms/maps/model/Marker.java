// Stand-in for Google Play services' Marker: a marker on a GoogleMap with its id ("m0", "m1", ...)
// and title; remove() takes it off the map. No info window is ever shown.
package com.google.android.gms.maps.model;

import java.util.Map;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final Map<Object, Object> owner;
    private final Runnable redraw;

    public Marker(String id, MarkerOptions options, Map<Object, Object> owner, Runnable redraw) {
        this.id = id;
        this.options = options;
        this.owner = owner;
        this.redraw = redraw;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
