/*
 * A radio button for the type bar that hides the standard radio mark with a transparent drawable
 * and draws one icon in its centre instead. The button passes its drawable state to the icon, so a
 * state-list icon follows checked and pressed, and its minimum size is the icon's own size.
 */
package com.norroza.funkydressup.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

/**
 * A type bar button that shows only its icon, centred; the icon follows the checked state.
 */
public class CenteredRadioImageButton extends RadioButton {

	private final Drawable icon;

	public CenteredRadioImageButton(Context context, int iconRes) {
		super(context);
		icon = context.getResources().getDrawable(iconRes, context.getTheme());
		setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		setMinimumWidth(icon.getIntrinsicWidth());
		setMinimumHeight(icon.getIntrinsicHeight());
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// This also runs during the superclass constructor, before icon is set. setState returns
		// true only when the icon's look changed, so the view redraws only then.
		if (icon != null && icon.setState(getDrawableState())) {
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = (getWidth() - icon.getIntrinsicWidth()) / 2;
		int top = (getHeight() - icon.getIntrinsicHeight()) / 2;
		icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
		icon.draw(canvas);
	}
}
