package com.android.nir.antilost;

import android.bluetooth.BluetoothGattCharacteristic;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.wsong.MyGlobal;

/**
 * Same poll cycle as Humidity's: write 0xAB 0xA1, wait 100 ms, read, repeat every second.
 */
class UltravioletPollTask implements Runnable {
	private final Ultraviolet ultraviolet;

	UltravioletPollTask(Ultraviolet ultraviolet) {
		this.ultraviolet = ultraviolet;
	}

	@Override
	public void run() {
		synchronized (MyGlobal.bleLock) {
			byte[] cmd = { (byte) 0xAB, (byte) 0xA1 };
			BluetoothGattCharacteristic regsettings = ultraviolet.app.getWriteCharacteristic();
			BluetoothGattCharacteristic regdata = ultraviolet.app.getReadCharacteristic();
			BluetoothLeService service = ultraviolet.app.getBluetoothService();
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
			ultraviolet.handler.postDelayed(this, 1000);
		}
	}
}
