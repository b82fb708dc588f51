// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image, taken from a bitmap, a drawable
// resource or an asset; resources and assets are turned into a Bitmap with the map's Context when an
// overlay is made from it. recycle() lets go of the image; overlays already made keep theirs.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class BitmapDescriptor {
    private final int resourceId;
    private final String asset;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String asset) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.asset = asset;
    }

    public void recycle() {
        bitmap = null;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null && (asset != null || resourceId != 0)) {
            try {
                if (asset != null) {
                    try (InputStream in = context.getAssets().open(asset)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    Drawable d = context.getDrawable(resourceId);
                    if (d instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) d).getBitmap();
                    } else if (d != null) {
                        bitmap = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()),
                                Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        d.draw(new Canvas(bitmap));
                    }
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
