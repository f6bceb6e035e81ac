/*
 * Handles a tap on a row of the device list shown by DeviceList1. It stops any running scan, reads
 * the tapped row's entry from the global device list, and stores the index and MAC on the
 * activity. It then takes one of three paths. Unnamed or N12_BLM devices open the anti-lost
 * screen. A device that is already connected gets its connection mode applied again. Any other
 * device gets a new connection, which either pairs first or tries the profile in a2dpProfile
 * before falling back to connectByMode.
 */
package com.android.nir.devicelist;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.nir.antilost.AntiTabAc;
import com.android.nir.bromen.R;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener
{

    /**
     * Every read and write goes through this activity's fields, so the listener keeps no state of
     * its own.
     */
    final DeviceList1 deviceList;
    DeviceListItemClickListener(DeviceList1 deviceList)
    {
    	super();
    	this.deviceList=deviceList;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the LE scan and classic discovery are stopped before any connection attempt.
		if(deviceList.scanning)
			deviceList.bluetoothAdapter.stopLeScan(deviceList.leScanCallback);
		if(deviceList.bluetoothAdapter.isDiscovering())
			deviceList.bluetoothAdapter.cancelDiscovery();	
		deviceList.selectedIndex =position;
		
		// position indexes the global list directly, so that list must line up with the rows the
		// adapter shows; a shorter list throws IndexOutOfBoundsException here.
		String deviceInfo =deviceList.globalState.getDeviceList().get(position);
		// Entries are "address->type->name->connected": index 0 is the MAC and index 2 is the
		// name.
		String[] infos =deviceInfo.split("->");
		deviceList.connectingMac =infos[0];
		// getName can return null, and null is treated below as an anti-lost device.
		String connectingName=deviceList.bluetoothAdapter.getRemoteDevice(deviceList.connectingMac).getName();       		        
		// Unnamed or N12_BLM devices open the anti-lost screen
		if(connectingName==null||connectingName.contains("N12_BLM")){
			// The anti-lost screen needs BLE; without it the click only shows a toast.
			if(!deviceList.supportsBle||deviceList.leScanCallback==null){
				Toast.makeText(deviceList,"BLE unable",Toast.LENGTH_SHORT).show();
				return;
			}
			deviceList.globalState.setDeviceAddress(deviceList.connectingMac);
			// Reads the same entry again through selectedIndex, which was just set to position.
			infos =deviceList.globalState.getDeviceList().get(deviceList.selectedIndex).split("->");
			String name=infos[2];
			deviceList.globalState.setDeviceName((name==null)?connectingName:name);        
			deviceList.globalState.setSelectedIndex(deviceList.selectedIndex);
			deviceList.startActivityWithParam(AntiTabAc.class,"");
			return;
		}
		        			
		
		// If the same device is already connected, its mode is applied without reconnecting.
		if(deviceList.connectingMac.equals(deviceList.globalState.getDeviceAddress())&&
				deviceList.bluetoothService.isConnected()){
			int deviceType=deviceList.getDeviceType(deviceList.connectingMac);
			if(deviceList.globalState.getDeviceName()==null)
				deviceList.globalState.setDeviceName(deviceList.remoteDevice.getName());
			
			deviceList.applyConnectionMode(deviceType);
			return;
		}

		// remoteDevice is refreshed only on this path; the already-connected branch above reads
		// the one left by an earlier connection.
		deviceList.remoteDevice=deviceList.bluetoothAdapter.getRemoteDevice(deviceList.connectingMac);
		deviceList.globalState.setAutoConnect(true);
		deviceList.progressBar.setVisibility(View.VISIBLE);
		// infos still holds the tapped entry's fields here, so for
		// "00:11:22:33:44:55->0->Keys->1->0" the status line names Keys.
		deviceList.deviceCountText.setText(deviceList.getResources().getString(
				R.string.connecting_to, infos[2]));
		// Any existing connection is dropped before connecting to the new device.
		if(deviceList.bluetoothService.isConnected())
			deviceList.bluetoothService.disconnect();			
		// Only bonded devices try connectProfile; a true result goes to connectDevice and a false
		// one to connectByMode.
		if(BluetoothDevice.BOND_BONDED==deviceList.remoteDevice.getBondState()){
			if(deviceList.connector.connectProfile(deviceList.remoteDevice,deviceList.a2dpProfile)){
				deviceList.connectDevice();						
			}
			else{
				deviceList.connectByMode();
			}
		}
		else{
			// Unbonded devices pair first; the BOND_STATE_CHANGED branch of DeviceListReceiver
			// then calls connectByMode.
			deviceList.connector.createBond(deviceList.bluetoothAdapter,deviceList.remoteDevice);
		}
	

	}
}
