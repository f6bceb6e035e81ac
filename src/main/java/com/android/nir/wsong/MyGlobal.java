/*
 * Holds app-wide state in the Application object: the Bluetooth service objects, the chosen
 * device's address, name, type and firmware version, its GATT characteristics, the device list and
 * the open activities. onCreate builds the chat service and the two lists, so addActivity,
 * removeActivity, exitApp and getDeviceList depend on it having run first, and it sets
 * compatLevel, which reads -1 until then. compatLevel comes from the Android version and from the
 * maker and model matched against compatibleDevices.
 */
package com.android.nir.wsong;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.android.nir.bluetooth.BluetoothChatService;
import com.android.nir.bluetooth.BluetoothLeService;

import java.util.ArrayList;
import java.util.List;

public class MyGlobal extends Application {

	public static final Object bleLock = new Object();
	public static final Object dataLock = new Object();
	public static final String model = Build.MODEL;
	public static final String manufacturer = Build.MANUFACTURER;
	/**
	 * 1:API18及以上，或找到支持的机型
	 * 0:机型被标记为不支持，或未找到机型且API为17
	 * 2:未找到机型且API16及以下
	 */
	private int compatLevel = -1;

	/**
	 * Each row is a manufacturer, matched exactly against Build.MANUFACTURER, followed by model
	 * names; a "*" in the second slot accepts every model of that maker, so names after it are
	 * never compared.
	 */
	public static String[][] compatibleDevices = {
			// 中兴
			{ "nubia", "*", "NX503A" },
			// 联想
			{ "LENOVO", "Lenovo K900", "Lenovo A808t", "Lenovo P780",
					"Lenovo A936" },
			// 三星
			{ "samsung", "*" },
			// 小米
			{ "Xiaomi", "MI 2", "MI 2S", "HM NOTE 1LTETD", "MI-ONE Plus",
					"MI 1S", "HM NOTE 1TD", "2014812" },
			// 魅族
			{ "Meizu", "*", "M351" },
			// 华为
			{ "HUAWEI", "HUAWEI C8817L" },
			// 酷派
			{ "Coolpad", "Coolpad 8705" },
			// 联发科
			{ "alps", "*", "P7000" },
			// 美图
			{ "Meitu", "*", "Meitu2" },
			// LG
			{ "LGE", "*", "Nexus 5", "LG-D838" },
			// Other
			{ "BBK", "*", "vivo Xplay" } };

	/**
	 * Raw list of activities registered through addActivity; exitApp finishes them by casting each
	 * one back to Activity.
	 */
	private ArrayList activities;

	private BluetoothChatService bluetoothController;
	private BluetoothLeService bluetoothService;

	private List deviceList;
	private int lampColor;
	/**
	 * 是否自动连接
	 */
	private boolean autoConnect = true;
	/**
	 * 蓝牙设备固件版本
	 */
	private String firmwareVersion = null;
	/**
	 * 蓝牙设备地址
	 */
	private String deviceAddress;
	/**
	 * 蓝牙设备名字
	 */
	private String deviceName;

	/**
	 * Example on API 17: a samsung phone gives 1 through "*"; Xiaomi "MI 2S" gives 1 by model;
	 * Xiaomi "MI 3" matches no model, so the scan goes on and falls to the last line, giving 0, or
	 * 2 on API 16.
	 */
	private int computeCompatLevel() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			for (int i = 0; i < compatibleDevices.length; i++) {
				if (manufacturer.equals(compatibleDevices[i][0])) {
					if (compatibleDevices[i][1].equals("*")) {
						return 1;
					}
					if (compatibleDevices[i][1].equals("0")) {
						return 0;
					}
					// j starts at 1, so the slot right after the maker is compared as a model as
					// well.
					for (int j = 1; j < compatibleDevices[i].length; j++) {
						if (model.equals(compatibleDevices[i][j])) {
							return 1;
						}
					}
				}
			}
			return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? 2 : 0;
		}
		return 1;
	}

	/**
	 * 是否休眠
	 */
	private boolean busy = false;

	/**
	 * 读取灯的特征值
	 */
	private BluetoothGattCharacteristic readCharacteristic;

	/**
	 * 写灯的特征值
	 */
	private BluetoothGattCharacteristic writeCharacteristic;

	private int deviceType;

	/**
	 * 选中的item下标
	 */
	private int selectedIndex = -1;

	private boolean notifyEnabled = true;

	public BluetoothGattCharacteristic getReadCharacteristic() {
		return readCharacteristic;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void setReadCharacteristic(
			BluetoothGattCharacteristic readCharacteristic) {
		this.readCharacteristic = readCharacteristic;
	}

	public void setBluetoothService(BluetoothLeService bluetoothService) {
		this.bluetoothService = bluetoothService;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public BluetoothGattCharacteristic getWriteCharacteristic() {
		return writeCharacteristic;
	}

	public void setLampColor(int color) {
		this.lampColor = color;
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void setWriteCharacteristic(
			BluetoothGattCharacteristic writeCharacteristic) {
		this.writeCharacteristic = writeCharacteristic;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setNotifyEnabled(boolean enabled) {
		notifyEnabled = enabled;
	}

	public BluetoothLeService getBluetoothService() {
		return bluetoothService;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getCompatLevel() {
		return compatLevel;
	}

	public BluetoothChatService getBluetoothController() {
		return bluetoothController;
	}

	public int getLampColor() {
		return lampColor;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Finishes each registered activity, stops the chat service and then ends the process, so
	 * nothing after System.exit runs.
	 */
	public void exitApp() {
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
		bluetoothController.stop();
		System.exit(0);
	}

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * 设备列表
	 */
	public List<String> getDeviceList() {
		return deviceList;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	@Override
	public void onCreate() {
		// The lists and the chat service are created before super.onCreate and before compatLevel,
		// so they exist before any activity starts.
		bluetoothController = new BluetoothChatService();
		activities = new ArrayList();
		deviceList = new ArrayList();
		super.onCreate();
		compatLevel = computeCompatLevel();
	}
}
