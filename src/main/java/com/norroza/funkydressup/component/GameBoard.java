package com.norroza.funkydressup.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the items in the order of their level, lowest first. A type with no rect fills the board;
 * the others are drawn across the board's width on their band, times the scale. A touch that ends
 * on the left half goes to the previous item, on the right half to the next.
 */
public class GameBoard extends View {

	private final float scale;
	private final Rect dst = new Rect();
	private Map<Integer, Item> items = new HashMap<Integer, Item>();
	private GameBoardListener listener;

	public GameBoard(Context context, float scale) {
		super(context);
		this.scale = scale;
	}

	public void setItems(Map<Integer, Item> items) {
		this.items = items;
	}

	public void setListener(GameBoardListener listener) {
		this.listener = listener;
	}

	public void notifiDataSetChanged() {
		invalidate();
	}

	public Bitmap takePhoto() {
		Bitmap photo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(photo));
		return photo;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<Integer> levels = new ArrayList<Integer>(items.keySet());
		Collections.sort(levels);
		for (Integer level : levels) {
			Item item = items.get(level);
			Rect band = item.type.rect;
			if (band == null) {
				dst.set(0, 0, getWidth(), getHeight());
			} else {
				dst.set(0, (int) (band.top * scale), getWidth(), (int) (band.bottom * scale));
			}
			if (!dst.isEmpty()) {
				canvas.drawBitmap(item.getBitmap(getContext(), dst.width(), dst.height()), null, dst, item.type.paint);
			}
		}
		if (listener != null) {
			listener.onDrawFinished();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			if (event.getX() < getWidth() / 2) {
				listener.onPrevious();
			} else {
				listener.onNext();
			}
		}
		return true;
	}

	public interface GameBoardListener {
		void onPrevious();

		void onNext();

		void onDrawFinished();
	}
}
