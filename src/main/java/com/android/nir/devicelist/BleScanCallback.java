package com.android.nir.devicelist;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.android.nir.wsong.MyGlobal;

/**
 * LE counterpart of the FOUND branch in DeviceListReceiver; it feeds the same worker threads and
 * device list.
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback
{
    final DeviceList1 builder;
    BleScanCallback(DeviceList1 deviceList)
    {
    	super();
    	builder =deviceList;
    }
    @Override
	public void onLeScan(BluetoothDevice devices, int rssi, byte[] scanRecord) {
		    	
    	if(builder.matchTargetDevice(devices,true)){
			DataProcessThread dataProcesThr =new DataProcessThread(MyGlobal.dataLock,
			        		builder.remoteDevice.getAddress(),
			        		builder.remoteDevice.getName(),
			        		(short)rssi, 
			        		builder.globalState.getDeviceList(),
			        		builder.deviceDb,
			        		builder.handler2);
			dataProcesThr.start();
		}
    	
					
	}
}
