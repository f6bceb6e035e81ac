/*
 * Handles taps for one DeviceItem by view id. An icon tap is forwarded to the row's listener. A
 * tap on the info area hides it and shows the name editor, prefilled with the current name, and
 * the save button. Save reverses that swap, copies the edited text into the name label, reports it
 * with the row's position, disables long-click and closes the keyboard.
 */
package com.android.nir.devicelist;

import android.view.View;

import com.android.nir.bromen.R;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceItem item;

	DeviceItemClickListener(DeviceItem item) {
		this.item = item;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.com_android_nir_device_icon:
			if (item.listener != null) {
				item.listener.onIconClicked(view, item.position);
			}
			break;
		case R.id.com_android_nir_device_info:
			// The tapped view is the info layout itself, so hiding it hides both name and mac
			// while editing.
			view.setVisibility(View.GONE);
			item.nameEditText.setVisibility(View.VISIBLE);
			item.nameEditText.setText(item.nameText.getText());
			item.saveButton.setVisibility(View.VISIBLE);
			break;
		case R.id.com_android_nir_device_save:
			item.nameEditText.setVisibility(View.GONE);
			item.saveButton.setVisibility(View.GONE);
			item.infoLayout.setVisibility(View.VISIBLE);
			// The text is read after the editor is hidden; hiding does not clear an EditText.
			String name = item.nameEditText.getEditableText().toString();
			item.nameText.setText(name);
			if (item.listener != null) {
				item.listener.onNameChanged(name, item.position);
			}
			// Long-click is turned off after every save, so it has to be turned on again before
			// another long-press can act.
			item.infoLayout.setLongClickable(false);
			// hide softkeyboard
			item.hideSoftKeyboard();
			break;
		}
	}
}
