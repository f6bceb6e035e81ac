/*
 * Runs the firmware update screen for the connected lamp, using the globalState provided by
 * BluetoothControlActivity. initViews ends with loadVersionInfo, which takes the device's firmware
 * version, reading it over Bluetooth when it is not cached. It then picks the expected version and
 * MD5 by device type from the "Wsong" preferences filled by StartActivity's version check, builds
 * the zip file name and download URL, and sets the texts and the update button's state.
 * FWUpdateClickListener and FWUpdateHandler drive the rest: startMd5Check verifies the downloaded
 * zip on a background thread, and flashFirmware streams the file to the device, both reporting to
 * progressHandler.
 */
package com.android.nir.lampsettins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.nir.bromen.R;
import com.android.nir.deviceoption.BluetoothControlActivity;
import com.android.nir.wsong.FileMd5;
import com.android.nir.wsong.Md5CheckThread;
import com.android.nir.wsong.NirProgress;
import com.android.nir.wsong.NirTitlebar;
import com.android.nir.wsong.SdcardFirmware;
import com.android.nir.wsong.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FWUpdate extends BluetoothControlActivity {
	private final String tag = "FWUpdate";
	NirProgress progressBar;
	private TextView versionText;
	private TextView descText;
	Button updateButton;
	private Resources resources;
	private String currentVersion;
	private String expectedMd5;
	String fwFileName;
	/**
	 * Only the part up to the last '/' is kept when a file name is appended, so repeated
	 * loadVersionInfo calls replace the file name instead of stacking names.
	 */
	String downloadUrl = "https://www.lamp-maker.example/apk/";

	Object lock = new Object();
	Handler progressHandler = new FWUpdateHandler(this);

	private View.OnClickListener clickListener = new FWUpdateClickListener(this);

	private void initViews(){
		NirTitlebar nirTitlebar = (NirTitlebar)findViewById(R.id.com_android_nir_fwupdate_title);
		nirTitlebar.setTitleLeftImg(R.drawable.ic_back);
		nirTitlebar.setTitleText(R.string.settings_update_fw);
		nirTitlebar.setOnNirClickListener(new FWUpdateBackListener(this));

		versionText = (TextView)findViewById(R.id.com_android_nir_fwupdate_version);
		versionText.setOnClickListener(clickListener);

		descText = (TextView)findViewById(R.id.com_android_nir_fwupdate_des);
		progressBar = (NirProgress)findViewById(R.id.com_android_nir_fwupdate_progress);

		updateButton = (Button)findViewById(R.id.com_android_nir_fwupdate_update);
		updateButton.setOnClickListener(clickListener);
		loadVersionInfo();
	}
	
	/**
	 * Shows an alert with a single button; its null listener means the button only dismisses the
	 * dialog.
	 */
	final void showDialog(int titleResId, int msgResId, int btnTextResId){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleResId);
		builder.setIconAttribute(android.R.attr.alertDialogIcon);
		builder.setMessage(msgResId);
		builder.setNegativeButton(btnTextResId, null);
		Dialog dlg = builder.create();
		dlg.show();
	}
	
	final void loadVersionInfo(){
		String ver = globalState.getFirmwareVersion();
		// The device version is expected to be exactly 8 characters. A missing or shorter cached
		// value triggers a reconnect, a 100 ms pause and a direct read.
		if(ver == null || ver.length() < 8){
			globalState.getBluetoothController().connect(true);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ver = globalState.getBluetoothController().readVersion();
		}
		Log.i(tag, "ver is :" + ver);
		int deviceType = globalState.getDeviceType();
		SharedPreferences pf = getSharedPreferences("Wsong", MODE_PRIVATE);
		// Device types 1 to 5 select which server entries apply. The default "00.00.00" is itself
		// 8 characters, so a missing key compares as the lowest version rather than as unknown.
		switch(deviceType){
		case 1:
			currentVersion = pf.getString("1401", "00.00.00");
			expectedMd5 = pf.getString("1401_md5", null);
			break;
		case 2:
			currentVersion = pf.getString("1402", "00.00.00");
			expectedMd5 = pf.getString("1402_md5", null);
			break;
		case 3:
			currentVersion = pf.getString("WarmLamp", "00.00.00");
			expectedMd5 = pf.getString("WarmLamp_md5", null);
			break;
		case 4:
			currentVersion = pf.getString("Bromen01", "00.00.00");
			expectedMd5 = pf.getString("Bromen01_md5", null);
			break;
		case 5:
			currentVersion = pf.getString("ColorLamp2", "00.00.00");
			expectedMd5 = pf.getString("ColorLamp2_md5", null);			
			break;
		}
		// For example, currentVersion "01.02.03" gives "BMBLFW(01.02.03).zip", which is also the
		// name startMd5Check looks for under the fw folder.
		fwFileName = "BMBLFW(" + currentVersion + ")" + ".zip";

		// For example, ".../apk/" becomes ".../apk/BMBLFW(01.02.03).zip"; a later call cuts back
		// to the last '/' before appending again.
		downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf('/') + 1) + fwFileName;

		Log.i(tag, "ver is :" + currentVersion + "deviceType is:" + deviceType);
		int curLen = ver.length();
		// With both versions in the fixed-width "NN.NN.NN" form, string comparison orders them
		// like numbers. For example, device "01.02.03" against server "01.03.00" is negative, so
		// an upgrade is offered; an equal or newer device version disables the button.
		if(curLen == 8 && currentVersion.length() == 8){
			int compare = ver.compareTo(currentVersion);
			if(compare < 0) {
				descText.setText(resources.getString(R.string.fw_from_ver_to_ver, ver, currentVersion));
				versionText.setText(ver);
			}else{
				descText.setText(R.string.last_version);
				versionText.setText(ver);
				updateButton.setEnabled(false);
			}
		}else if(curLen != 8){
			descText.setText(R.string.get_fw_failed);
			updateButton.setEnabled(false);
			globalState.getBluetoothController().connect(true);
			globalState.getBluetoothController().readVersion();
		}else if(curLen == 8 && currentVersion.length() < 8){
			descText.setText(resources.getString(R.string.fw_current_version, ver));
			versionText.setText(ver);
			updateButton.setEnabled(false);
		}
		// The "1402_fw_info" text is appended for every device type, not only type 2.
		String fwInfo = pf.getString("1402_fw_info", null);
		if(fwInfo != null && fwInfo.length() > 0){
			descText.append("\n\n" + fwInfo);
		}
	}

	final void startMd5Check() {
		// A valid MD5 hex digest is 32 characters; anything else shows an error whose OK button is
		// handled by FWUpdateDialogListener.
		if (expectedMd5 == null || expectedMd5.length() != 32) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error);
			builder.setIconAttribute(android.R.attr.alertDialogIcon);
			builder.setMessage(R.string.md5_err);
			builder.setNegativeButton(R.string.button_ok, new FWUpdateDialogListener(this));
			Dialog dialog = builder.create();
			dialog.show();
		} else {
			progressBar.setAction(R.string.fw_update);
			// The check runs on its own thread against storageDir + "fw/" + fwFileName and reports
			// progress and the outcome through progressHandler.
			new Md5CheckThread(new FileMd5(), progressHandler,
					StoragePaths.storageDir + "fw/" + fwFileName, expectedMd5).start();
		}
	}

	final void flashFirmware() {
		SdcardFirmware fw = new SdcardFirmware();
		// A null path becomes an empty file name, which makes the FileInputStream constructor
		// fail, so in ends up null and the user sees the no_fw toast instead of a transfer.
		String fwPath = fw.findFirmware(globalState.getDeviceType(), currentVersion);
		File fwFile = new File(fwPath == null ? "" : fwPath); 
		FileInputStream in;
		try {
			in = new FileInputStream(fwFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			in = null;
		}
			try {
				if(in != null)
					globalState.getBluetoothController().sendStream(progressHandler, in, 0);
				else
					Toast.makeText(this, R.string.no_fw, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				// After a send failure, clicks on the update button are restored so the user can
				// try again, and the failure dialog is shown.
				updateButton.setClickable(true);
				showDialog(R.string.error, R.string.fw_update_failed, R.string.button_confirm);
			}		
	}
	
	/**
	 * Returns true only when there is an active network that reports itself available; a null
	 * context returns false.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = null;
		NetworkInfo ni = null;
		if (context == null) {
		return false;
		}
		cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		ni = cm.getActiveNetworkInfo();
		if (ni == null) {
		return false;
		}
		return ni.isAvailable();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_nir_fwupdate);
		// Must be assigned before initViews, because loadVersionInfo formats its description
		// strings through resources.
		resources = getResources();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
