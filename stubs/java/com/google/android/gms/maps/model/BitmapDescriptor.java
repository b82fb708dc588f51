// Stand-in for Google Play services' BitmapDescriptor: an icon image, taken from a bitmap or a
// drawable resource; a resource is turned into a Bitmap with the map's Context (the map stand-ins'
// shared stubmap.Icon).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import stubmap.Icon;

public final class BitmapDescriptor extends Icon {
    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        super(bitmap, resourceId, null);
    }
}
