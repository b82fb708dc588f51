/*
 * Banner image loader that hands each path to Picasso.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Uri uri;
        // "HTTP" is matched anywhere in the string in any case, and anything else is treated as a
        // local path. path must be a String, or the cast throws.
        if (path.toString().toUpperCase().indexOf("HTTP") > -1) uri = Uri.parse((String)path);
        else uri = Uri.parse("file://" + (String) path);
        // FIT_XY stretches the image to the view's bounds, ignoring aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(context).load(uri).into(imageView);
    }
}
