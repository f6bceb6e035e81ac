/*
 * Sound mode page. It lists the modes from a string array and sends the chosen mode to the lamp
 * over the Bluetooth service. On each resume it queries the lamp, and the reply marks the current
 * mode. The reply arrives as message 138 in handleBluetoothMessage, after the base class has
 * handled it.
 */
package com.android.nir.deviceoption;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.android.nir.bromen.R;
import com.android.nir.lampsettins.CheckItemAdapter;
import com.android.nir.wsong.NirTitlebar;

/**
 * 音乐模式选择页面类
 */
public class MusicMode extends BluetoothControlActivity {

	// 音乐模式适配器
	CheckItemAdapter modeAdapter;
	
	private void initViews() {
		// Titlebar
		NirTitlebar titlebar = (NirTitlebar) findViewById(R.id.com_android_nir_musicmode_title);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setTitleText(R.string.main_music_mode);
		titlebar.setOnNirClickListener(new MusicModeBackListener(this));
		// 音乐模式列表
		modeAdapter = new CheckItemAdapter(this, getResources().getStringArray(R.array.music_modes));
		ListView modeList = (ListView) findViewById(R.id.com_android_nir_musicmode_list);
		modeList.setAdapter(modeAdapter);
		modeList.setOnItemClickListener(new MusicModeItemClickListener(this));
	}
	
	// 发送模式指令
	void sendMode(int position) {
		// Positions 0, 1 and 2 send the same command with the position as the third byte; any
		// other position sends nothing.
		switch (position) {
		case 0:
			bluetoothService.sendCommand((byte) 0x21, (byte) 0x01, (byte) 0x00);
			break;
		case 1:
			bluetoothService.sendCommand((byte) 0x21, (byte) 0x01, (byte) 0x01);
			break;
		case 2:
			bluetoothService.sendCommand((byte) 0x21, (byte) 0x01, (byte) 0x02);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleBluetoothMessage(Message msg) {
		super.handleBluetoothMessage(msg);
		switch (msg.what) {
		case 138:
			byte[] musicMode = (byte[]) msg.obj;
			// The selected row is the low four bits of byte 10 of the reply, so the reply must be
			// at least 11 bytes long.
			modeAdapter.setSelected(musicMode[10] & 0xf);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_nir_musicmode);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 发送音乐模式查询指令
		bluetoothService.sendCommand((byte) 0x32, (byte) 0x00, (byte) 0x00);
	}
}
