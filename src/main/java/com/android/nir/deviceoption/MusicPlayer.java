/*
 * Music page for the lamp, with an A2DP switch, a play button, and entries for the sound mode and
 * player binding pages. The A2DP proxy is requested in onCreate and arrives later through
 * A2dpServiceListener, so it stays null until then. The connection state is read back from the
 * proxy and shown on the switch by handleConnectionState. This happens when a connection broadcast
 * arrives and again half a second after each resume. Helper listener classes hold this activity
 * and work on its package-visible fields.
 */
package com.android.nir.deviceoption;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.nir.bluetooth.BluetoothA2dpOption;
import com.android.nir.bromen.R;
import com.android.nir.lampsettins.PlayerBindHelper;
import com.android.nir.wsong.NirSettingsGo;
import com.android.nir.wsong.NirSettingsSwitch;
import com.android.nir.wsong.NirTitlebar;
import com.android.nir.wsong.SwitchToggleListener;

/**
 * 音乐控制页面类
 */
public class MusicPlayer extends BluetoothControlActivity {

	private final String tag = "MusicPlayer";
	// 蓝牙A2DP代理
	BluetoothA2dp a2dpProfile;
	// 蓝牙(A2DP)功能选项
	BluetoothA2dpOption connector;
	// app兼容状态
	private int compatLevel = -1;
	// A2DP连接开关
	private NirSettingsSwitch connSwitch;
	// 选择音效模式模块
	private NirSettingsGo soundModeItem;
	// 绑定音乐播放器模块
	private NirSettingsGo bindPlayerItem;
	// 音频播放按钮
	private ImageView playButton;
	// A2DP连接状态查询
	Handler stateHandler = new PlayerStateHandler(this);

	/**
	 * A2DP控件事件实现类
	 */
	private SwitchToggleListener itemChangeListener = new A2dpSwitchListener(this);

	// 按钮点击监听
	private View.OnClickListener buttonClickListener = new PlayerClickListener(this);

	/**
	 * Besides the views, this stores the compat level, which toggleA2dp branches on.
	 */
	private void initViews() {
		// Titlebar
		NirTitlebar titlebar = (NirTitlebar) findViewById(R.id.com_android_nir_musicplayer_titlebar);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setTitleText(R.string.title_music);
		titlebar.setOnNirClickListener(new PlayerTitlebarListener(this));
		// 播放按钮
		playButton = (ImageView) findViewById(R.id.com_android_nir_music_play);
		playButton.setOnClickListener(buttonClickListener);
		// 蓝牙A2DP
		connSwitch = (NirSettingsSwitch) findViewById(R.id.com_android_nir_music_a2dp);
		connSwitch.setSettingDesText(R.string.bluetooth_conn);
		connSwitch.setSettingDesIcon(R.drawable.ic_bluetooth);
		connSwitch.setOnNirSlipListener(itemChangeListener);
		// 选择音效模式
		soundModeItem = (NirSettingsGo) findViewById(R.id.com_android_nir_music_mode);
		soundModeItem.setNirSettingsGoDes(R.string.main_music_mode);
		soundModeItem.setNirSettingsGoIcon(R.drawable.ic_music);
		soundModeItem.setOnClickListener(buttonClickListener);
		// 绑定播放器
		bindPlayerItem = (NirSettingsGo) findViewById(R.id.com_android_nir_music_bind);
		bindPlayerItem.setNirSettingsGoDes(R.string.bind_player);
		bindPlayerItem.setNirSettingsGoIcon(R.drawable.ic_playerlink);
		bindPlayerItem.setOnClickListener(buttonClickListener);
		// 初始化app兼容状态
		compatLevel = globalState.getCompatLevel();
	}

	// 蓝牙服务监听
	private BluetoothProfile.ServiceListener profileListener = new A2dpServiceListener(this);

	// 检测连接状态
	void handleConnectionState(int state) {
		// Adapter power states and profile connection states have distinct constant values, so one
		// switch covers both. Power states are only logged. Connecting and disconnecting disable
		// the switch during the transition. Connected and disconnected re-enable it and set it to
		// match.
		switch (state) {
		// 状态断开连接和已经连接成功则可以点击，其他状态均不能操作
		case BluetoothAdapter.STATE_ON:
			Log.i(tag, "bluetooth device state is STATE_ON " + state);
			break;
		case BluetoothAdapter.STATE_TURNING_OFF:
			Log.i(tag, "bluetooth device state is STATE_TURNING_OFF " + state);
			break;
		case BluetoothAdapter.STATE_TURNING_ON:
			Log.i(tag, "bluetooth device state is STATE_TURNING_ON " + state);
			break;
		case BluetoothAdapter.STATE_OFF:
			Log.i(tag, "bluetooth device state is STATE_OFF " + state);
			break;
		case BluetoothProfile.STATE_CONNECTED:
			Log.i(tag, "bluetooth device state is STATE_CONNECTED " + state);
			connSwitch.setEnabled(true);
			connSwitch.setChecked(true);
			break;
		case BluetoothProfile.STATE_CONNECTING:
			Log.i(tag, "bluetooth device state is STATE_CONNECTING " + state);
			connSwitch.setEnabled(false);
			break;
		case BluetoothProfile.STATE_DISCONNECTING:
			Log.i(tag, "bluetooth device state is STATE_DISCONNECTING " + state);
			connSwitch.setEnabled(false);
			break;
		case BluetoothProfile.STATE_DISCONNECTED:
			Log.i(tag, "bluetooth device state is STATE_DISCONNECTED " + state);
			connSwitch.setEnabled(true);
			connSwitch.setChecked(false);
			break;
		default:
			break;
		}
	}

	// 提示信息
	void showToast(int resId, int iconId) {
		Toast t = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		// An icon id of -1 means text only. Otherwise the icon is appended to the toast's default
		// view, which is cast to LinearLayout.
		if (iconId != -1) {
			LinearLayout layout = (LinearLayout) t.getView();
			ImageView icon = new ImageView(this);
			icon.setImageResource(iconId);
			layout.addView(icon);
		}
		t.show();
	}

	// 打开关闭蓝牙A2DP
	void toggleA2dp(boolean checked) {
		// Compat level 0 opens Bluetooth settings whatever the switch says. Level 1 follows the
		// switch. Any other level ignores the toggle.
		switch (compatLevel) {
		case 0:
			connector.openBluetoothSettings(this);
			break;
		case 1:
			if (!checked) {
				// 断开A2DP
				connector.disconnectA2dp(a2dpProfile, remoteDevice);
			} 
			else {
				// 连接A2DP
				connector.connectAllDevices(a2dpProfile);
				connector.connectA2dp(a2dpProfile, remoteDevice);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is the player-binding result; a null result intent saves nothing and
		// shows no toast.
		switch (requestCode) {
		// 绑定播放器
		case 3:
			if (data != null) {
				// The result intent must carry a component. Its package name is resolved to a
				// player class through PlayerBindHelper.
				String packageName = data.getComponent().getPackageName();
				String className = new PlayerBindHelper().resolvePlayerClass(this, data
						.getComponent().getPackageName());
				SharedPreferences sp = getSharedPreferences("Wsong", Context.MODE_PRIVATE);
				// Both names are written to the "Wsong" preferences with commit, which writes
				// synchronously. If either name is null, nothing is saved and a failure toast is
				// shown.
				if (packageName != null && className != null) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("BindPlayerPackage", packageName);
					editor.putString("BindPlayerClass", className);
					editor.commit();
					Toast.makeText(this, R.string.bind_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.bind_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	// 定义蓝牙监听
	private BroadcastReceiver connectionReceiver = new ConnectionStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_nir_musicplayer);
		// The connector is created before any switch or click handler can use it, and the state
		// receiver is registered through setReceiver.
		connector = new BluetoothA2dpOption();
		// 蓝牙状态监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		setReceiver(connectionReceiver, filter);
		// 初始化A2DP
		bluetoothAdapter.getProfileProxy(getApplicationContext(), profileListener, BluetoothProfile.A2DP);
		// initViews reads globalState once super.onCreate has returned, and it stores the compat
		// level that toggleA2dp branches on.
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The state check is delayed 500 ms and runs through stateHandler on the main thread. If
		// the proxy is still null when the message is handled, the refresh is skipped.
		stateHandler.postDelayed(new PlayerStateQueryTask(this), 500);
		super.onResume();
	}
}
