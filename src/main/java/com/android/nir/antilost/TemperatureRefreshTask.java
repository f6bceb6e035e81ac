package com.android.nir.antilost;

import android.bluetooth.BluetoothGattCharacteristic;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.wsong.MyGlobal;

/**
 * Same poll cycle as Humidity's: write 0xAB 0xA1, wait 100 ms, read, repeat every second.
 */
class TemperatureRefreshTask implements Runnable {
	private final Temperatrue temperatrue;

	TemperatureRefreshTask(Temperatrue temperatrue) {
		this.temperatrue = temperatrue;
	}

	@Override
	public void run() {
		synchronized (MyGlobal.bleLock) {
			byte[] cmd = { (byte) 0xAB, (byte) 0xA1 };
			BluetoothGattCharacteristic regsettings = temperatrue.app.getWriteCharacteristic();
			BluetoothGattCharacteristic regdata = temperatrue.app.getReadCharacteristic();
			BluetoothLeService service = temperatrue.app.getBluetoothService();
			if (regsettings != null && service != null) {
				regsettings.setValue(cmd);
				service.writeCharacteristic(regsettings);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (regdata != null && service != null) {
				service.readCharacteristic(regdata);
			}
			temperatrue.handler.postDelayed(this, 1000);
		}
	}
}
