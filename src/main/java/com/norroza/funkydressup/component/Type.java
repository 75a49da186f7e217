package com.norroza.funkydressup.component;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind of item, such as hair or shoes. The level orders the drawing and keys the board's map;
 * rect is the type's band on the 768x1004 artwork, or null for a type that fills the board.
 */
public class Type {

	private static final List<Type> all = new ArrayList<Type>();

	public final int level;
	public final Rect rect;
	public final String folder;
	public final int iconRes;
	/** Every item of this type is drawn with it. */
	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final boolean colorFilter;
	private final List<Item> items = new ArrayList<Item>();

	public Type(int level) {
		this(level, null, null, 0);
	}

	public Type(int level, Rect rect, String folder, int iconRes) {
		this(level, rect, folder, iconRes, false);
	}

	public Type(int level, Rect rect, String folder, int iconRes, boolean hasColorFilter) {
		this.level = level;
		this.rect = rect;
		this.folder = folder;
		this.iconRes = iconRes;
		this.colorFilter = hasColorFilter;
	}

	public static List<Type> all() {
		return all;
	}

	public static Type getByLevel(int level) {
		for (Type type : all) {
			if (type.level == level) {
				return type;
			}
		}
		return null;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	public int getItemCount() {
		return items.size();
	}

	public boolean hasColorFilter() {
		return colorFilter;
	}
}
