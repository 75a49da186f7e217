package com.norroza.funkydressup.component;

import android.content.Context;
import android.graphics.Bitmap;

import com.norroza.funkydressup.Constants;
import com.norroza.funkydressup.utils.BitmapUtils;

public class Item {

	public final String name;
	public final Type type;
	private Bitmap bitmap;

	public Item(String name, Type type, Bitmap bitmap) {
		this.name = name;
		this.type = type;
		this.bitmap = bitmap;
	}

	/**
	 * An item with a name reads its bitmap from ingame/<type's folder>/<name> when it has none yet
	 * or it was recycled when the item left the board.
	 */
	public Bitmap getBitmap(Context context, int width, int height) {
		if (name != null && (bitmap == null || bitmap.isRecycled())) {
			bitmap = BitmapUtils.getAssetsBitmap(Constants.IMG_PATH + type.folder + "/" + name, context, width, height);
		}
		return bitmap;
	}

	public void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
