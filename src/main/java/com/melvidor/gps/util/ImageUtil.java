/*
 * An ImageView subclass that loads a web picture on a worker thread and shows it on the UI thread,
 * plus static helpers. getWebPicture fetches and decodes over HTTP and, for adverts, stores the
 * result through saveBitmap. mergeBitmap composes a photo onto a marker image.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that can show a picture from a web address (the QR code on the device details
 * screen), plus the app's picture download and save helpers.
 */
public class ImageUtil extends ImageView {

    public ImageUtil(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout.
     */
    public ImageUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Downloads the picture in the background and shows it when it arrives.
     */
    public void setImageURL(final String url) {
        // The download runs off the main thread, where Android refuses network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Mode 0 saves nothing, so the null name is never read.
                final Bitmap bitmap = getWebPicture(getContext(), url, null, 0);
                if (bitmap != null) {
                    // post hands the bitmap to the view's UI thread, the only thread allowed to
                    // change it; a failed download leaves the current image unchanged.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Downloads a picture; null when it cannot be had. Mode 1 is a device icon, which the caller
     * stores itself. Mode 2 is an advert: it is also kept in the chat folder as name with ".jpg"
     * turned into ".adv", the file the banner shows and whose age decides the next download.
     */
    public static Bitmap getWebPicture(Context context, String url, String name, int mode) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(Config.TIMEOUT);
            conn.setReadTimeout(Config.RTIMEOUT);
            // Any answer other than 200 leaves bitmap null, and so does data that decodeStream
            // cannot read as a picture.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, failures included.
                conn.disconnect();
            }
        }
        if (bitmap != null && mode == 2) {
            saveBitmap(bitmap, IOUtils.DataLoc(context, "chat") + "/" + name.replace(".jpg", ".adv"));
        }
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * Draws front (a round photo) into the head of background (a marker), centred near its top
     * and scaled to four fifths of its width. The result has background's size.
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap front) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        // For a background 100 pixels wide, size is 80 and left is 10, so front is stretched into
        // the square from (10,10) to (90,90), with equal top and side margins.
        int size = background.getWidth() * 4 / 5;
        int left = (background.getWidth() - size) / 2;
        canvas.drawBitmap(front, null, new Rect(left, left, left + size, left + size), null);
        return result;
    }
}
