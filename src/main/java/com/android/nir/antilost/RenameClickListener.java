/*
 * Reports the rename dialog's result to AntiLost's handler. Cancel, or confirm with empty text,
 * sends message 0; confirm with text sends message 1 with the entered name as its object.
 */
package com.android.nir.antilost;

import android.view.View;
import android.widget.EditText;

import com.android.nir.bromen.R;

class RenameClickListener implements View.OnClickListener {
		private final AntiLost lost;
		final private EditText text;

		RenameClickListener(AntiLost lost, EditText editText) {
			this.lost=lost;
			text = editText;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.com_android_nir_settings_rename_cancle:
				lost.handler.sendEmptyMessage(0);
				break;
			case R.id.com_android_nir_settings_rename_confirm:
				String name = text.getText().toString();
				// Only the length is checked, so a name made of spaces still counts as non-empty.
				if (name.length() > 0) {
					lost.handler.obtainMessage(1, name).sendToTarget();
				} else {
					lost.handler.sendEmptyMessage(0);
				}
				break;
			}

		}
	}
