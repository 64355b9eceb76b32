/*
 * Working replacement for the KTPlay framework's bitmap helpers (the framework is not to be had
 * here): scales an image down, keeping its aspect, to fit width x height, and encodes JPEG.
 */
package com.lanvotec.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	public static Bitmap optimizeBitmap(String path, int width, int height) {
		return optimizeBitmap(BitmapFactory.decodeFile(path), width, height);
	}

	public static Bitmap optimizeBitmap(byte[] data, int width, int height) {
		return optimizeBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), width, height);
	}

	/** Returns the bitmap itself when it fits already, and null for null. */
	public static Bitmap optimizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
			return bitmap;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** Returns no bytes for a null bitmap. */
	public static byte[] bitmapToJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return out.toByteArray();
	}
}
