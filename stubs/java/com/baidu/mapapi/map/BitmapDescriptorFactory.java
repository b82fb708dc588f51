// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes icons from bitmaps (copied, so the
// caller may recycle its own), drawable resources and assets.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import stubmap.Icon;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(Icon.copy(bitmap), 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null);
    }

    public static BitmapDescriptor fromAsset(String asset) {
        return new BitmapDescriptor(null, 0, asset);
    }
}
