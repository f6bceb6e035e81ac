/*
 * Handles the custom colour screen's two buttons. Save stores the current colour under
 * "CustomColor" in the "Wsong" preferences and closes the screen. Back calls loadColor and closes
 * without writing anything.
 */
package com.android.nir.deviceoption;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.nir.bromen.R;

class CustomColorButtonListener implements View.OnClickListener {
	final CustomColor customColor;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.com_android_nir_custom_color_save: {
			// commit writes synchronously, so the value is stored before finish.
			SharedPreferences pref = customColor.getSharedPreferences("Wsong", Context.MODE_PRIVATE);
			SharedPreferences.Editor saver = pref.edit();
			saver.putInt("CustomColor", customColor.currentColor);
			saver.commit();
			customColor.finish();
		}
			break;
		case R.id.com_android_nir_custom_color_back:
			// Back writes nothing to preferences; loadColor runs before the screen finishes.
			customColor.loadColor();
			customColor.finish();
			break;
		}
	}
	CustomColorButtonListener( CustomColor customColor )
	{
		this.customColor = customColor;
	}
};
