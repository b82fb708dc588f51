/*
 * File helpers: a byte copy between two files, opening an address in whatever app views it, and a
 * push switch kept as the existence of an empty file in the app's log folder.
 */
package com.melvidor.gps.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Copies src over dst; false when the copy fails.
     */
    public static boolean copyfile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Opening dst truncates it, so an existing file is replaced rather than appended to.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop, and every chunk read is written
            // out in full.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * Hands the document's address to the browser (or a PDF viewer) to open.
     */
    public static void openPDFInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may not be a screen, and starting an activity from a context that is not a
        // screen needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "push" flag file in the log folder switches push on; it is written on the first run.
     */
    public static boolean readpush(Context context) {
        return pushFile(context).exists();
    }

    public static void writepush(Context context) {
        try {
            // Creating and closing the file at once leaves it empty, and its presence alone is
            // what readpush checks.
            new FileOutputStream(pushFile(context)).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File pushFile(Context context) {
        return new File(IOUtils.DataLoc(context, "log"), "push");
    }
}
