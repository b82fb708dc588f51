// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image, taken from a bitmap, a drawable
// resource or an asset; resources and assets are turned into a Bitmap with the map's Context when an
// overlay is made from it (the map stand-ins' shared stubmap.Icon). recycle() lets go of the image;
// overlays already made keep theirs.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import stubmap.Icon;

public final class BitmapDescriptor extends Icon {
    BitmapDescriptor(Bitmap bitmap, int resourceId, String asset) {
        super(bitmap, resourceId, asset);
    }

    public void recycle() {
        release();
    }
}
