// Stand-in for Google Play services' BitmapDescriptor: an icon image, taken from a bitmap or a
// drawable resource; a resource is turned into a Bitmap with the map's Context.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;
    private boolean loaded;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.loaded = bitmap != null;
    }

    public Bitmap getBitmap(Context context) {
        if (!loaded && context != null) {
            loaded = true;
            try {
                Drawable d = context.getDrawable(resourceId);
                if (d instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) d).getBitmap();
                } else if (d != null) {
                    bitmap = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()),
                            Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    d.draw(new Canvas(bitmap));
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
