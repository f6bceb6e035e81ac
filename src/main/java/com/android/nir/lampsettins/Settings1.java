/*
 * Presents the device settings screen on top of BluetoothControlActivity, which supplies
 * bluetoothService, globalState and the hook for incoming device messages. Each resume shows the
 * stored device name and sends command 0x32. A device message with code 138 sets the three
 * switches from a flag nibble and records the firmware version. Taps on rows and buttons go
 * through Settings1ClickListener to dialogs or other screens, and switch changes go through
 * SlipToggleListener.
 */
package com.android.nir.lampsettins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.nir.bromen.R;
import com.android.nir.deviceoption.BluetoothControlActivity;
import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.NirSettingsGo;
import com.android.nir.wsong.NirSettingsSwitch;
import com.android.nir.wsong.NirTitlebar;
import com.android.nir.wsong.SwitchToggleListener;

public class Settings1 extends BluetoothControlActivity {

	TextView deviceNameView;
	private NirSettingsGo updateItem, sleepItem, aboutItem, faqItem;

	private NirSettingsSwitch moveSwitch;
	private NirSettingsSwitch closeSwitch;
	private NirSettingsSwitch noticeSwitch;
	private TextView renameView;

	private final String tag = "Settings1";

	Dialog renameDialog;

	/**
	 * Low four bits of byte 9 from the last code 138 message. Bit 0 drives the move switch, bit 1
	 * the close switch and bit 2 the notice switch.
	 */
	int settingsFlags;
	
	Object lock = new Object();


	/**
	 * One listener instance serves every clickable view on this screen and tells them apart by
	 * view id.
	 */
	private View.OnClickListener clickListener = new Settings1ClickListener(this);

	private SwitchToggleListener switchListener = new SlipToggleListener(this);

	private void initViews(){

		NirTitlebar titlebar = (NirTitlebar)findViewById(R.id.com_android_settings1_titlebar);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setTitleText(R.string.title_settings);
		titlebar.setOnNirClickListener(new DeviceListOpenListener(Settings1.this));


		deviceNameView = (TextView)findViewById(R.id.com_android_settings1_devname);

		renameView = (TextView)findViewById(R.id.com_android_settings1_rename);
		renameView.setOnClickListener(clickListener);

		aboutItem = (NirSettingsGo)findViewById(R.id.com_android_settings1_about);
		aboutItem.setOnClickListener(clickListener);
		aboutItem.setNirSettingsGoDes(R.string.title_about);

		faqItem = (NirSettingsGo)findViewById(R.id.com_android_settings1_faq);
		faqItem.setOnClickListener(clickListener);
		faqItem.setNirSettingsGoDes(R.string.title_faq);

		sleepItem = (NirSettingsGo)findViewById(R.id.com_android_settings1_sleephelper);
		sleepItem.setOnClickListener(clickListener);
		sleepItem.setNirSettingsGoDes(R.string.sleep_mode);

		updateItem = (NirSettingsGo)findViewById(R.id.com_android_settings1_update);
		updateItem.setOnClickListener(clickListener);
		updateItem.setNirSettingsGoDes(R.string.fw_update);

		Button resetButton = (Button)findViewById(R.id.com_android_settings1_reset);
		resetButton.setOnClickListener(clickListener);
		moveSwitch = (NirSettingsSwitch)findViewById(R.id.com_android_settings1_move);
		moveSwitch.setSettingDesText(R.string.settings_move);
		moveSwitch.setOnNirSlipListener(switchListener);

		closeSwitch = (NirSettingsSwitch)findViewById(R.id.com_android_settings1_close);
		closeSwitch.setSettingDesText(R.string.settings_close);
		closeSwitch.setOnNirSlipListener(switchListener);

		noticeSwitch = (NirSettingsSwitch)findViewById(R.id.com_android_settings1_notice);
		noticeSwitch.setSettingDesText(R.string.settings_notice);
		noticeSwitch.setOnNirSlipListener(switchListener);
	}

	/**
	 * Inflates a fresh rename layout on each call and keeps the new dialog in renameDialog. The
	 * cancel and save buttons share one RenameClickListener, which is given the text field.
	 */
	final void showRenameDialog(){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.com_android_nir_settings_rename, null);
		final EditText newName = (EditText)view.findViewById(R.id.com_android_nir_settings_rename_edit);
		Button cancleButton = (Button)view.findViewById(R.id.com_android_nir_settings_rename_cancle);
		Button saveButton = (Button)view.findViewById(R.id.com_android_nir_settings_rename_confirm);
		builder.setInverseBackgroundForced(true);
		View.OnClickListener renameClickListener = new RenameClickListener(Settings1.this, newName);

		cancleButton.setOnClickListener(renameClickListener);
		saveButton.setOnClickListener(renameClickListener);
		builder.setView(view);

		renameDialog = builder.create();
		renameDialog.show();
	}

	/**
	 * The confirm button runs ResetConfirmListener, and the cancel button only closes the dialog.
	 */
	final void showResetDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.button_reset);
		builder.setIconAttribute(android.R.attr.alertDialogIcon);
		builder.setMessage(R.string.reset_dev);
		builder.setPositiveButton(R.string.button_confirm, new ResetConfirmListener(Settings1.this));
		builder.setNegativeButton(R.string.button_cancle, null);
		builder.create().show();
	}

	Handler renameHandler = new SettingsMessageHandler(this);

	@Override
	protected void handleBluetoothMessage(Message msg) {

		// The base class handles the message first; this override only adds code 138.
		super.handleBluetoothMessage(msg);
		
		// The cast runs before the code is checked, so every message arriving here must carry a
		// byte array or null in obj.
		byte[] data = (byte[])msg.obj;

		switch (msg.what) {
		case 138:
			// Keeps only the low nibble of byte 9. For example, 0x3B gives 0x0B, which turns on
			// move and close and leaves notice off.
			settingsFlags = data[9] & 0x0f;
			if ((settingsFlags & (byte)0x01) == 1)
				moveSwitch.setChecked(true);
			else
				moveSwitch.setChecked(false);

			if ((settingsFlags & (byte)0x02) == 2)
				closeSwitch.setChecked(true);
			else
				closeSwitch.setChecked(false);

			if ((settingsFlags & (byte)0x04) == 4)
				noticeSwitch.setChecked(true);
			else
				noticeSwitch.setChecked(false);
			

			// Bytes 6 to 8 are read unsigned and padded to two digits, so 1, 2 and 10 give
			// "01.02.10".
			String version = String.format("%02d", (data[6] & 0xff)) + "."
					+ String.format("%02d", (data[7] & 0xff)) + "."
					+ String.format("%02d", (data[8] & 0xff));
			
			// An all-zero version also sends command 0x74 with zero arguments. The zero version is
			// still stored below.
			if (version.endsWith("00.00.00"))
				bluetoothService.sendCommand((byte)0x74, (byte)0x00, (byte)0x00);
			
			globalState.setFirmwareVersion(version);
			
			break;


		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.com_android_settings1);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no stored name the device list is opened, but the rest of this method still runs,
		// setting the text to null and sending the command.
		String name = globalState.getDeviceName();
		
		if (name == null)
			startActivityWithParam(DeviceList1.class, null);
		
		deviceNameView.setText(name);

		// Command 0x32 with zero arguments is sent on every resume, the same command SleepHelper
		// sends.
		bluetoothService.sendCommand((byte)0x32, (byte)0x00, (byte)0x00);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
