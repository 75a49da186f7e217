/*
 * Inflates three sliders into a vertical layout and listens to all of them. Any slider change
 * rebuilds a ColorMatrix from all three current values and hands the listener a new
 * ColorMatrixColorFilter. Each value is the slider's progress minus half its max. The filter
 * applies hue rotation first, then a brightness shift, then a contrast scale about 128.
 */
package com.norroza.funkydressup.component;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.norroza.funkydressup.R;

/**
 * Three sliders, hue (-180 to 180 degrees), brightness and contrast (-100 to 100), whose values
 * make one ColorFilter. The middle of each slider leaves colours as they are.
 */
public class ColorFilterView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	private final SeekBar hue;
	private final SeekBar brightness;
	private final SeekBar contrast;
	private OnFilterValueChangedListener listener;

	public ColorFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.color_filter_layout, this, true);
		hue = (SeekBar) findViewById(R.id.hue_adjust);
		brightness = (SeekBar) findViewById(R.id.brightness_adjust);
		contrast = (SeekBar) findViewById(R.id.contrast_adjust);
		hue.setOnSeekBarChangeListener(this);
		brightness.setOnSeekBarChangeListener(this);
		contrast.setOnSeekBarChangeListener(this);
	}

	public void setOnFilterValueChangedListener(OnFilterValueChangedListener listener) {
		this.listener = listener;
	}

	public int getHue() {
		// For example, with a max of 200, progress 150 gives 50 and progress 0 gives -100.
		return hue.getProgress() - hue.getMax() / 2;
	}

	public int getBrightness() {
		return brightness.getProgress() - brightness.getMax() / 2;
	}

	public int getConstrast() {
		return contrast.getProgress() - contrast.getMax() / 2;
	}

	/**
	 * Each setProgress that changes a value also calls onProgressChanged, so the listener can get
	 * up to three new filters.
	 */
	public void reset() {
		hue.setProgress(hue.getMax() / 2);
		brightness.setProgress(brightness.getMax() / 2);
		contrast.setProgress(contrast.getMax() / 2);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) {
			listener.onChanged(this, new ColorMatrixColorFilter(createMatrix()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private ColorMatrix createMatrix() {
		// Hue turns the colours round the grey axis, keeping their luminance.
		double angle = Math.toRadians(getHue());
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// These are the luminance weights of red, green and blue. At angle 0, cos is 1 and sin is
		// 0, which makes the matrix the identity; the first row, for example, becomes 1, 0, 0.
		float r = 0.213f, g = 0.715f, b = 0.072f;
		ColorMatrix matrix = new ColorMatrix(new float[] {
				r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
				r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
				r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
				0, 0, 0, 1, 0 });
		// Adds the brightness value to each channel on the 0 to 255 scale.
		matrix.postConcat(scaleAndShift(1, getBrightness()));
		float scale = (getConstrast() + 100) / 100f;
		// The shift keeps 128 fixed. At contrast 50 the scale is 1.5 and the shift -64, so 128
		// maps to 192 - 64 = 128 while 200 maps to 236. Contrast -100 gives scale 0, which turns
		// every channel to 128.
		matrix.postConcat(scaleAndShift(scale, (1 - scale) * 128));
		return matrix;
	}

	private static ColorMatrix scaleAndShift(float scale, float shift) {
		return new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 });
	}

	public interface OnFilterValueChangedListener {
		void onChanged(ColorFilterView v, ColorFilter filter);
	}
}
