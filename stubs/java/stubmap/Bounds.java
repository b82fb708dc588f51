// Shared code of the map stand-ins' LatLngBounds.Builder (Amap, Baidu, Google), its base class: the
// smallest box holding the points included so far; asking for it before any point fails.
package stubmap;

public class Bounds {
    protected double south = Double.POSITIVE_INFINITY;
    protected double north = Double.NEGATIVE_INFINITY;
    protected double west = Double.POSITIVE_INFINITY;
    protected double east = Double.NEGATIVE_INFINITY;

    protected Bounds() {
    }

    protected void add(double lat, double lng) {
        south = Math.min(south, lat);
        north = Math.max(north, lat);
        west = Math.min(west, lng);
        east = Math.max(east, lng);
    }

    /** Fails when no point has been included. */
    protected void check() {
        if (south > north) {
            throw new IllegalStateException("no included points");
        }
    }
}
