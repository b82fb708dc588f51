// Shared code of the map stand-ins' BitmapDescriptor (Amap, Baidu, Google), its base class: an icon
// image taken from a bitmap, a drawable resource or an asset. A resource or asset is turned into a
// Bitmap with the map's Context when first asked for (a drawable that is no bitmap is drawn at its own
// size); null when it cannot be read.
package stubmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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

    /** Lets go of the image; a resource or asset is read again when next asked for. */
    protected void release() {
        bitmap = null;
        loaded = false;
    }
}
