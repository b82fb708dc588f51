// Shared code of the map stand-ins' camera moves (the Amap SDK's and Google Play services' CameraUpdate,
// the Baidu map SDK's MapStatusUpdate), their base class: a new target (null: stays), zoom (NaN: stays)
// and zoom step, or a box (south-west and north-east corners) to fit into width x height pixels (0: the
// view's, less padding on each side). Placeholder.move applies it.
package stubmap;

public abstract class Move<P> {
    final P target;
    final float zoom;
    final float zoomBy;
    final P southwest;
    final P northeast;
    final int padding;
    final int width;
    final int height;

    protected Move(P target, float zoom, float zoomBy, P southwest, P northeast, int padding, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.southwest = southwest;
        this.northeast = northeast;
        this.padding = padding;
        this.width = width;
        this.height = height;
    }
}
