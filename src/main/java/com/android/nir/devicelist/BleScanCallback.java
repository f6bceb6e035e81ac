/*
 * Handles Bluetooth LE scan results: each device that DeviceList1 accepts as its target starts a
 * DataProcessThread, which records the address, name and signal strength into the shared device
 * list and database.
 */
package com.android.nir.devicelist;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.android.nir.wsong.MyGlobal;

class BleScanCallback implements BluetoothAdapter.LeScanCallback
{
    final DeviceList1 deviceList;
    BleScanCallback(DeviceList1 deviceList)
    {
    	super();
    	this.deviceList =deviceList;
    }
    @Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		    	
    	// This path passes true, where the broadcast receiver passes false.
    	if(deviceList.matchTargetDevice(device,true)){
			new DataProcessThread(MyGlobal.dataLock,
			        		deviceList.remoteDevice.getAddress(),
			        		deviceList.remoteDevice.getName(),
			        		(short)rssi, 
			        		deviceList.globalState.getDeviceList(),
			        		deviceList.deviceDb,
			        		deviceList.listHandler).start();
		}
    	
					
	}
}
