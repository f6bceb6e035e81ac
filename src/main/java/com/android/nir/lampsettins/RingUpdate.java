/*
 * Shows an activity that sends a bundled WAV ring to the device through the app's Bluetooth
 * controller. The user picks a ring from a checkable list and confirms in a dialog.
 * startRingUpdate then streams the chosen asset, and progress comes back through
 * RingUpdateHandler. An A2DP profile proxy is requested in onCreate, stored by
 * RingUpdateServiceListener and closed in onDestroy. A switch sends test-ring on and off commands.
 */
package com.android.nir.lampsettins;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.android.nir.bluetooth.BluetoothA2dpOption;
import com.android.nir.bromen.R;
import com.android.nir.wsong.AssetReader;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirProgress;
import com.android.nir.wsong.NirSettingsSwitch;
import com.android.nir.wsong.NirTitlebar;

import java.io.IOException;
import java.io.InputStream;

public class RingUpdate extends Activity {

	MyGlobal global;

	private NirSettingsSwitch testRingSwitch;

	NirProgress progress;
	CheckItemAdapter ringAdapter;
	/**
	 * Index into ringNames, set by RingUpdateItemClickListener. It starts at 0, so the first ring
	 * is sent if no row was tapped.
	 */
	int selectedPosition = 0;
	
	Button downloadButton;
	private int compatLevel = -1;
	
	private BluetoothA2dpOption bluetoothHelper;
	
	BluetoothAdapter bluetoothAdapter; 
	BluetoothA2dp a2dp;
	
	/**
	 * Asset base names without extension. startRingUpdate appends ".wav" to the selected name, so
	 * position 0 opens ring_burned.wav.
	 */
	private String[] ringNames = new String[]{ "ring_burned"};

	private void initViews(){

		NirTitlebar ringUpdateTitlebar = (NirTitlebar)findViewById(R.id.com_android_nir_ringupdate_title);
		ringUpdateTitlebar.setTitleLeftImg(R.drawable.ic_back);
		ringUpdateTitlebar.setTitleText(R.string.title_ring);
		ringUpdateTitlebar.setOnNirClickListener(new RingUpdateBackListener(this));

		testRingSwitch = (NirSettingsSwitch)findViewById(R.id.com_android_nir_ringupdate_test_ring);
		testRingSwitch.setSettingDesText(R.string.test_ring);
		testRingSwitch.setOnNirSlipListener(new RingUpdateSwitchListener(RingUpdate.this));


		progress = (NirProgress)findViewById(R.id.com_android_nir_ringupdate_progress);

		ringAdapter = new CheckItemAdapter(this, ringNames);
		ListView ringList = (ListView)findViewById(R.id.com_android_nir_ringupdate_ringlist);
		ringList.setAdapter(ringAdapter);
		ringList.setOnItemClickListener(new RingUpdateItemClickListener(RingUpdate.this));

		downloadButton = (Button)findViewById(R.id.com_android_nir_ringupdate_download);
		downloadButton.setText(R.string.button_confirm);
		downloadButton.setOnClickListener(new RingUpdateClickListener(RingUpdate.this));

	}
	

	/**
	 * Builds an alert with the given title, message and negative button text. The confirm button,
	 * which calls RingUpdateDialogListener, is added only when showPositive is true, so error
	 * dialogs pass false and offer just one button.
	 */
	final void showDialog(int title, int msg, int negativeText, boolean showPositive) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIconAttribute(android.R.attr.alertDialogIcon);
		builder.setMessage(msg);
		if (showPositive)
			builder.setPositiveButton(R.string.button_confirm, new RingUpdateDialogListener(RingUpdate.this));
		builder.setNegativeButton(negativeText, null);
		builder.create().show();
	}

	final void startRingUpdate(){

		progress.setAction(R.string.ring_updating);

		AssetReader reader = new AssetReader();
		InputStream is = reader.openAsset(this, ringNames[selectedPosition] + ".wav");
		try {
			// skip the WAV header
			is.skip(44);
			// The controller gets this activity's handler, so RingUpdateHandler receives the codes
			// 10 to 13 for this send. If skip or send throws an IOException, it is only printed
			// and no progress message follows from here.
			global.getBluetoothController().sendStream(handler, is, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigned by field initializers, which run during construction, so both listeners already
	 * exist when onCreate passes them on.
	 */
	private Handler handler = new RingUpdateHandler(this);

	private BluetoothProfile.ServiceListener profileListener = new RingUpdateServiceListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		global = (MyGlobal) this.getApplication();
		global.addActivity(this);

		setContentView(R.layout.com_android_nir_ringupdate);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  
		try{
			// The proxy arrives later in RingUpdateServiceListener, which fills a2dp. Any
			// exception here is swallowed, and a2dp then stays null.
			bluetoothAdapter.getProfileProxy(this.getApplicationContext(), profileListener, BluetoothProfile.A2DP); 
		}catch (Exception e) {
		}
		
		compatLevel = global.getCompatLevel();
		
		bluetoothHelper = new BluetoothA2dpOption();
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Releases the A2DP proxy requested in onCreate.
		bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
		global.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		
		// 50 equals 0x32, the same command Settings1 and SleepHelper send on each resume.
		global.getBluetoothController().sendCommand((byte)50, (byte)0, (byte)0);

		super.onResume();
	}

}
