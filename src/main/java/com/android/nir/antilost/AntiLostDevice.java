/*
 * Plain holder that pairs a tag with its GATT link and the two characteristics used to talk to it;
 * every field stays null until its setter runs.
 */
package com.android.nir.antilost;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A connected tag as BluetoothLeService keeps it: the device, its GATT and its read (34e1) and
 * write (34e2) characteristics.
 */
public class AntiLostDevice {
	private BluetoothDevice device;
	/**
	 * Closing or replacing the GATT does not update this field; the owner must set it again.
	 */
	private BluetoothGatt gatt;
	/**
	 * BluetoothLeService.findGatt matches these by identity, so they must be the very objects the
	 * GATT handed out.
	 */
	private BluetoothGattCharacteristic readCharacteristic;
	private BluetoothGattCharacteristic writeCharacteristic;

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public BluetoothGatt getGatt() {
		return gatt;
	}

	public void setGatt(BluetoothGatt gatt) {
		this.gatt = gatt;
	}

	public BluetoothGattCharacteristic getReadCharacteristic() {
		return readCharacteristic;
	}

	public void setReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
		this.readCharacteristic = readCharacteristic;
	}

	public BluetoothGattCharacteristic getWriteCharacteristic() {
		return writeCharacteristic;
	}

	public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
		this.writeCharacteristic = writeCharacteristic;
	}
}
