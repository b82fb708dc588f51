// Stand-in for Google Play services' Polyline: the handle GoogleMap.addPolyline returns for a drawn line.
package com.google.android.gms.maps.model;

public final class Polyline {
}
