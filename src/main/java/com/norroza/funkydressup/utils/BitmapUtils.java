package com.norroza.funkydressup.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

	private static final String FOLDER = "FunkyStyle";

	/** The asset's bitmap scaled to width x height, or null when it can't be read. */
	public static Bitmap getAssetsBitmap(String assetPath, Context context, int width, int height) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			return scaled;
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes the bitmap as a JPEG into the app's folder on external storage; null on failure. */
	public static File imageFile(Bitmap bitmap) {
		File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
		File file = new File(folder, "funky_style_" + System.currentTimeMillis() + ".jpg");
		try {
			folder.mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file : null;
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
