/*
 * Encodes a string as a square QR code bitmap with ZXing: the writer builds a module matrix at the
 * requested size, and each dark cell becomes an opaque black pixel.
 */
package com.melvidor.gps.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str, int widthAndHeight)
	    throws WriterException {

	Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	// Encodes the text as UTF-8 so that non-ASCII characters survive.
	hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	BitMatrix matrix = new MultiFormatWriter().encode(str,
		BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
	int width = matrix.getWidth();
	int height = matrix.getHeight();
	// A new int array is all zeros, which are fully transparent pixels, so light cells stay
	// transparent rather than white.
	int[] pixels = new int[width * height];
	for (int y = 0; y < height; y++) {
	    for (int x = 0; x < width; x++) {
		if (matrix.get(x, y)) {
		    pixels[y * width + x] = 0xff000000;
		}

	    }
	}

	Bitmap bitmap = Bitmap.createBitmap(width, height,
		Bitmap.Config.ARGB_8888);
	// Stride equals width, matching the row-major y*width+x layout filled above.
	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	return bitmap;
    }
}
