// Stand-in for the Amap SDK's Polyline: the handle AMap.addPolyline returns for a drawn line.
package com.amap.api.maps.model;

/**
 * Unlike the SDK's Polyline, a line here can't be changed or removed, only cleared with the map.
 */
public final class Polyline {
}
