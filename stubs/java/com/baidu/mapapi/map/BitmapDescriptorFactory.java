// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes icons from bitmaps (copied, so the
// caller may recycle its own), drawable resources and assets.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return new BitmapDescriptor(bitmap.copy(config, false), 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, null);
    }

    public static BitmapDescriptor fromAsset(String asset) {
        return new BitmapDescriptor(null, 0, asset);
    }
}
