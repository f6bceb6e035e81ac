/*
 * Handles the rename dialog's cancel and confirm buttons by posting to settings.renameHandler:
 * cancel posts 0, and confirm posts 1 with the typed name.
 */
package com.android.nir.lampsettins;

import android.view.View;
import android.widget.EditText;

import com.android.nir.bromen.R;

class RenameClickListener implements View.OnClickListener {
	final Settings1 settings;
	private final EditText nameInput;

	RenameClickListener(Settings1 settings, EditText nameInputView) {
		this.settings = settings;
		nameInput = nameInputView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.com_android_nir_settings_rename_cancle:
			this.settings.renameHandler.sendEmptyMessage(0);
			break;
		case R.id.com_android_nir_settings_rename_confirm:
			String inputName = nameInput.getText().toString();
			// An empty name is treated as cancel, so message 1 never carries an empty string.
			if (inputName.length() > 0) {
				settings.renameHandler.obtainMessage(1, inputName).sendToTarget();
			} else {
				settings.renameHandler.sendEmptyMessage(0);
			}
			break;
		}
	}
}
