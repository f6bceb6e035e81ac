/*
 * Applies a tapped scene row: the last row opens the custom colour screen, and any other row sends
 * its preset colour, shows its name and records the colour globally.
 */
package com.android.nir.deviceoption;

import android.view.View;
import android.widget.AdapterView;

class ColorLampItemClickListener implements AdapterView.OnItemClickListener {

	final ColorLamp1 lamp;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example with 5 scene names: position 4 is the custom row, and positions 0 to 3 take
		// their colour from presetColors.
		if (position == lamp.sceneNames.length - 1) {// custom color
			lamp.sceneNameText.setText(lamp.sceneNames[position]);
			lamp.sceneAdapter.setSelectedPosition(position);
			lamp.startActivityWithParam(CustomColor.class, null);
		} else {
			// The mode is set only for presets, so choosing custom keeps the previous mode.
			lamp.mode = position;
			int color = lamp.presetColors[position];
			lamp.setScene(color);
			lamp.sceneNameText.setText(lamp.sceneNames[position]);
			lamp.sceneAdapter.setSelectedPosition(position);
			lamp.globalState.setLampColor(color);
		}
		// Both branches reset brightness to 100; if the progress actually changes, the seek bar
		// listener then calls setBrightness.
		lamp.brightnessBar.setProgress(100);
	}

	ColorLampItemClickListener(ColorLamp1 lamp) {
		this.lamp = lamp;
	}

};
