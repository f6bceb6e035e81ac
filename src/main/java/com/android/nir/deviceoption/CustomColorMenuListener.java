/*
 * Closes the custom colour screen when title bar code 0 is pressed; unlike the back button, it
 * neither saves nor reloads the colour.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class CustomColorMenuListener implements TitlebarActionListener {
	final CustomColor customColor;

	@Override
	public void onTitlebarClick(View button, int buttonCode) {
		switch (buttonCode) {
		case 0:
			customColor.finish();
			break;
		}
	}

	CustomColorMenuListener(CustomColor customColor) {
		this.customColor = customColor;
	}
};
