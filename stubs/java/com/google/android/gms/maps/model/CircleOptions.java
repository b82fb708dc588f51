// Stand-in for Google Play services' CircleOptions: centre, radius in metres and fill. The outline
// width is taken but not drawn: the placeholder draws a plain filled circle.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    /**
     * Width is ignored; Play services draws the circle's outline this wide.
     */
    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }
}
