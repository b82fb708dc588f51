// Stand-in for the Amap SDK's BitmapDescriptor: an icon image, taken from a bitmap, a drawable
// resource or an asset; resources and assets are turned into a Bitmap with the map's Context (the map
// stand-ins' shared stubmap.Icon).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

import stubmap.Icon;

public final class BitmapDescriptor extends Icon {
    BitmapDescriptor(Bitmap bitmap, int resourceId, String asset) {
        super(bitmap, resourceId, asset);
    }
}
