package com.android.nir.deviceoption;

import com.android.colorpicker.a;

class CustomColorPickerListener implements a {
	final CustomColor color;

	@Override
	public void a(int color) {
	}

	/**
	 * Records the color so Save persists it, then applies it immediately.
	 */
	@Override
	public void b(int c) {
		color.currentColor = c;
		color.applyColor(c);
	}

	CustomColorPickerListener(CustomColor color) {
		this.color = color;
	}
}
