/*
 * Handles a tap on a sound mode row: it first marks the row selected in the adapter, then sends
 * that mode to the lamp.
 */
package com.android.nir.deviceoption;

import android.view.View;
import android.widget.AdapterView;

class MusicModeItemClickListener implements AdapterView.OnItemClickListener {

	final MusicMode musicMode;

	MusicModeItemClickListener(MusicMode musicMode) {
		this.musicMode = musicMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		musicMode.modeAdapter.setSelected(position);
		musicMode.sendMode(position);
	}
}
