// Stand-in for Google Play services' BitmapDescriptorFactory: makes icons from bitmaps (copied, so
// the caller may recycle its own) and drawable resources.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import stubmap.Icon;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(Icon.copy(bitmap), 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
