/*
 * Shows the sleep mode screen: a switch for the sleep flag and a checkable list whose labels and
 * numeric values come from two parallel resource arrays. On resume it sends command 0x32. A code
 * 138 message sets the switch from bit 3 of byte 9 and then sends command 0x6a. A code 139 message
 * highlights the list row whose value matches byte 1.
 */
package com.android.nir.lampsettins;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import com.android.nir.bromen.R;
import com.android.nir.deviceoption.BluetoothControlActivity;
import com.android.nir.wsong.NirSettingsSwitch;
import com.android.nir.wsong.NirTitlebar;

public class SleepHelper extends BluetoothControlActivity{
	
	private final String tag = "SleepHelper";
	
	private NirSettingsSwitch enableSwitch;
	
	CheckItemAdapter adapter;
	private ListView listView;
	
	private int receivedValue;
	
	int selectedValue;
	
	/**
	 * Low nibble of byte 9 from the last code 138 message. SleepSwitchListener sets or clears bit
	 * 3 of it when sending a change.
	 */
	int state;
	
	/**
	 * Runs parallel to the adapter's labels: the value at a row's position is what that row sends
	 * and what a 139 message is matched against.
	 */
	int[] values;
	
	private void initViews(){

		NirTitlebar sleepTitlebar = (NirTitlebar)findViewById(R.id.com_android_nir_sleephelper_title);
		sleepTitlebar.setTitleText(R.string.sleep_mode);
		sleepTitlebar.setTitleLeftImg(R.drawable.ic_back);
		sleepTitlebar.setOnNirClickListener(new FinishListener(SleepHelper.this));
		
		adapter = new CheckItemAdapter(this, getResources().getStringArray(R.array.clock_sleep_spinner));
		
		enableSwitch = (NirSettingsSwitch)findViewById(R.id.com_android_nir_sleephelper_enable);
		enableSwitch.setSettingDesText(R.string.sleep_mode);
		enableSwitch.setOnNirSlipListener(new SleepSwitchListener(SleepHelper.this));

		listView = (ListView)findViewById(R.id.com_android_nir_sleep_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SleepItemClickListener(SleepHelper.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.com_android_nir_sleephelper);

		initViews();
		
		// Must be as long as the label array, because row positions index it directly.
		values = getResources().getIntArray(R.array.clock_sleep_values);
	}

	@Override
	public void onBackPressed() {

		finish();
	}
	
	@Override
	protected void handleBluetoothMessage(Message msg) {

		super.handleBluetoothMessage(msg);

		int i = 0;
		
		switch (msg.what) {
		case 138:

			byte[] data = (byte[])msg.obj;
			state = data[9] & 0x0f;
			Log.i(tag," state is :" + state);
			if ((data[9] & (byte)0x08) == 8) 
				enableSwitch.setChecked(true);
			else
				enableSwitch.setChecked(false);
			
			bluetoothService.sendCommand((byte)0x6a, (byte)0x00, (byte)0x00);
			
			break;
			
		case 139:
			
			byte[] bf = (byte[])msg.obj;
			// Byte 1 is widened with its sign, so 0x1E gives 30 while 0x96 gives -106.
			receivedValue = bf[1];
			
			// Highlights the first row whose value matches. If nothing matches, the current
			// selection is left as it was.
			for (int each : values) {
				if (each == receivedValue){
					adapter.setSelected(i);
					break;
				}
				
				i++;
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		bluetoothService.sendCommand((byte)0x32, (byte)0x00, (byte)0x00);
	}

}
