/*
 * Shows and edits the anti-lost settings of the current BLE device: a warning-distance slider,
 * location and ring entries, a quiet-mode switch, a rename dialog, and search and stop buttons.
 * onCreate sets the layout, takes the application object and a DeviceTableOption store, then
 * initViews reads the stored distance and quiet flag for the device address and attaches the
 * listeners. The listener and handler objects are each built with this activity as argument.
 * sendCharacteristic writes raw bytes to the device under a shared lock. onActivityResult saves a
 * picked ringtone's title and URI for the device.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirSettingsGo;
import com.android.nir.wsong.NirSettingsSwitch;
import com.android.nir.wsong.NirTitlebar;
import com.android.nir.wsong.SwitchToggleListener;

public class AntiLost extends Activity {

	private Button searchButton;
	private Button stopButton;
	private NirSettingsGo positionButton;
	private NirSettingsGo ringButton;
	private NirSettingsSwitch quietSwitch;
	private SeekBar distanceSeekBar;
	private TextView renameView;
	TextView devNameView;
	/**
	 * Warning distance read from the store. The slider shows it offset by 10, so a stored 35
	 * appears as progress 25.
	 */
	int distance;
	MyGlobal app;
	/**
	 * Set by showRenameDialog to the last dialog it built; null until the dialog is first shown.
	 */
	Dialog renameDialog;
	DeviceTableOption store;
	/**
	 * These listener and handler fields are created during construction, before onCreate has set
	 * app, store or any view.
	 */
	private View.OnClickListener clickListener = new AntiLostClickListener(this);
	private SwitchToggleListener slipListener = new AntiLostSlipListener(this);
	
	Handler handler = new AntiLostHandler(this);

	/**
	 * Needs app and store set first; onCreate assigns both before calling this.
	 */
	private void initViews() {
		NirTitlebar titlebar = (NirTitlebar) findViewById(R.id.nir_anti_lost_titlebar);
		titlebar.setTitleText(R.string.title_lost);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setOnNirClickListener(new AntiLostNavListener(this));

		distanceSeekBar = (SeekBar) findViewById(R.id.nir_anti_lost_seek_distence);
		// Progress runs 0..90 and stands for the distance minus 10, as AntiLostSeekListener reads it.
		distanceSeekBar.setMax(90);
		distanceSeekBar.setOnSeekBarChangeListener(new AntiLostSeekListener(this));
		// Looked up by the device address held in the application object, so app and store must
		// already be set.
		distance = store.queryWarnDistance(app.getDeviceAddress());
		// ProgressBar clamps setProgress to 0..max, so a stored value below 10 shows as 0 and one
		// above 100 shows as 90.
		distanceSeekBar.setProgress(distance - 10);
		positionButton = (NirSettingsGo) findViewById(R.id.nir_anti_lost_position);
		positionButton.setNirSettingsGoDes(R.string.pkg_location);
		positionButton.setOnClickListener(this.clickListener);
		ringButton = (NirSettingsGo) findViewById(R.id.nir_anti_lost_ring);
		ringButton.setNirSettingsGoDes(R.string.warn_ring);
		ringButton.setOnClickListener(this.clickListener);
		quietSwitch = (NirSettingsSwitch) findViewById(R.id.nir_anti_lost_quiet);
		quietSwitch.setSettingDesText(R.string.quiet_mode);
		quietSwitch.setOnNirSlipListener(this.slipListener);
		// The flag is kept in the "Wsong" preferences under "Quiet" plus the device address, so
		// each device has its own flag. It defaults to off.
		quietSwitch.setChecked(getSharedPreferences("Wsong", MODE_PRIVATE).getBoolean(
				"Quiet" + app.getDeviceAddress(), false));
		renameView = (TextView) findViewById(R.id.nir_anti_lost_rename);
		renameView.setOnClickListener(this.clickListener);
		devNameView = (TextView) findViewById(R.id.nir_anti_lost_devname);
		devNameView.setText(app.getDeviceName());
		searchButton = (Button) findViewById(R.id.nir_anti_lost_search);
		searchButton.setOnClickListener(this.clickListener);
		stopButton = (Button) findViewById(R.id.nir_anti_lost_stop);
		stopButton.setOnClickListener(this.clickListener);
	}

	void openActivity(Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		// Starts the target activity with FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	void sendCharacteristic(byte[] value){
		BluetoothGattCharacteristic writeCharacteristic = null;
		BluetoothLeService service = null;
		// The characteristic and service are fetched and used inside one MyGlobal.bleLock block.
		// Any writer taking the same lock cannot change the shared characteristic's value between
		// setValue and the write. If either reference is null, the bytes are dropped without any
		// error.
		synchronized (MyGlobal.bleLock) {
			writeCharacteristic = app.getWriteCharacteristic();
			service = app.getBluetoothService();
			if (service != null && writeCharacteristic != null) {
				writeCharacteristic.setValue(value);
				service.writeCharacteristic(writeCharacteristic);
			}
		}
	}
	
	final void showRenameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inputView = LayoutInflater.from(this).inflate(R.layout.com_android_nir_settings_rename, null);
		final EditText editText = (EditText) inputView.findViewById(R.id.com_android_nir_settings_rename_edit);
		Button cancel = (Button)inputView.findViewById(R.id.com_android_nir_settings_rename_cancle);
		Button confirm = (Button)inputView.findViewById(R.id.com_android_nir_settings_rename_confirm);
		builder.setInverseBackgroundForced(true);

		// One RenameClickListener serves both buttons and is given the EditText, so it can read
		// the typed name.
		View.OnClickListener listener = new RenameClickListener(this, editText);
		cancel.setOnClickListener(listener);
		confirm.setOnClickListener(listener);
		builder.setView(inputView);
		// The dialog is kept in renameDialog so that code outside this method can reach it after
		// show().
		renameDialog = builder.create();
		renameDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a ringtone-picker result with RESULT_OK is handled. A cancelled picker leaves the
		// stored ring as it was.
		if (requestCode == AntiLostClickListener.RING_REQUEST && resultCode == RESULT_OK) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A "silent" pick has no URI and keeps the stored ring.
			if (uri != null) {
				// The ringtone's display title is stored as the ring name next to its URI string,
				// keyed by the device address.
				String name = RingtoneManager.getRingtone(this, uri).getTitle(this);
				store.updateRingInfo(app.getDeviceAddress(), name, uri.toString());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, which looks up views. app and store must also
		// be assigned first because initViews reads both.
		setContentView(R.layout.nir_anti_lost);
		this.app = (MyGlobal) getApplication();
		this.store = new DeviceTableOption(this);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


}
