/*
 * When the view it listens to is clicked, opens the RingUpdate screen with an explicit intent,
 * using the editor as the context.
 */
package com.android.nir.deviceoption;

import android.content.Intent;
import android.view.View;

import com.android.nir.lampsettins.RingUpdate;

class AlarmEditRingClickListener implements View.OnClickListener {
	final AlarmEdit edit;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(edit, RingUpdate.class);
		edit.startActivity(intent);
	}
	AlarmEditRingClickListener( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
