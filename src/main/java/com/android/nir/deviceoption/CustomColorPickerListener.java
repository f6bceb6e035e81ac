/*
 * Receives colour callbacks from the picker: b stores the colour as currentColor and applies it at
 * once, and a does nothing.
 */
package com.android.nir.deviceoption;

import com.android.colorpicker.a;

class CustomColorPickerListener implements a {
	final CustomColor customColor;

	@Override
	public void a(int color) {
	}

	@Override
	public void b(int color) {
		customColor.currentColor = color;
		customColor.applyColor(color);
	}

	CustomColorPickerListener(CustomColor customColor) {
		this.customColor = customColor;
	}
}
