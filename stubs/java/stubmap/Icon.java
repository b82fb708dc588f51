// Shared code of the map stand-ins' BitmapDescriptor (Amap, Baidu, Google), its base class: an icon
// image taken from a bitmap, an image resource or an asset. A resource or asset is turned into a
// Bitmap with the map's Context when first asked for; null when it cannot be read.
package stubmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Icon {
    private final int resourceId;
    private final String asset;
    private Bitmap bitmap;
    private boolean loaded;

    protected Icon(Bitmap bitmap, int resourceId, String asset) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.asset = asset;
        this.loaded = bitmap != null;
    }

    /** A copy of bitmap, so the caller may recycle its own. */
    public static Bitmap copy(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    public Bitmap getBitmap(Context context) {
        if (!loaded && context != null && (asset != null || resourceId != 0)) {
            loaded = true;
            try {
                if (asset != null) {
                    try (InputStream in = context.getAssets().open(asset)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /** Lets go of the image; a resource or asset is read again when next asked for. */
    protected void release() {
        bitmap = null;
        loaded = false;
    }
}
