// Stand-in for Google Play services' Circle: a circle on a GoogleMap; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Map;

public final class Circle {
    private final Map<Object, Object> owner;
    private final Runnable redraw;

    public Circle(Map<Object, Object> owner, Runnable redraw) {
        this.owner = owner;
        this.redraw = redraw;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
