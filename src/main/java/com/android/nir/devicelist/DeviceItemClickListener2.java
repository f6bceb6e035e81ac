package com.android.nir.devicelist;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.nir.antilost.AntiTabAc;
import com.android.nir.bromen.R;

class DeviceItemClickListener2 implements AdapterView.OnItemClickListener
{

    final DeviceList1 builder;
    DeviceItemClickListener2(DeviceList1 deviceList)
    {
    	super();
    	builder=deviceList;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the LE scan and classic discovery are stopped before any connection attempt.
		if(builder.scanning)
			builder.bluetoothAdapter.stopLeScan(builder.leScanCallback);
		if(builder.bluetoothAdapter.isDiscovering())
			builder.bluetoothAdapter.cancelDiscovery();	
		builder.selectedIndex =position;
		
		String deviceInfo =(String) builder.globalState.getDeviceList().get(position);
		// Entries are "address->type->name->connected": index 0 is the MAC and index 2 is the
		// name.
		String[] infos =deviceInfo.split("->");
		builder.connectingMac =infos[0];
		String connectingName=builder.bluetoothAdapter.getRemoteDevice(builder.connectingMac).getName();       		        
		// Unnamed or N12_BLM devices open the anti-lost screen
		if(connectingName==null||connectingName.contains("N12_BLM")){
			// The anti-lost screen needs BLE; without it the click only shows a toast.
			if(!builder.supportsBle||builder.leScanCallback==null){
				Toast.makeText(builder,"BLE unable",Toast.LENGTH_SHORT).show();
				return;
			}
			builder.globalState.setDeviceAddress(builder.connectingMac);
			infos =((String) builder.globalState.getDeviceList().get(builder.selectedIndex)).split("->");
			String name=infos[2];
			builder.globalState.setDeviceName((name==null)?connectingName:name);        
			builder.globalState.setSelectedIndex(builder.selectedIndex);
			builder.startActivityWithParam(AntiTabAc.class,"");
			return;
		}
		        			
		
		// If the same device is already connected, its mode is applied without reconnecting.
		if(builder.connectingMac.equals(builder.globalState.getDeviceAddress())&&
				builder.bluetoothService.isConnected()){
			int deviceType=builder.getDeviceType(builder.connectingMac);
			if(builder.globalState.getDeviceName()==null)
				builder.globalState.setDeviceName(builder.remoteDevice.getName());
			
			builder.applyConnectionMode(deviceType);
			return;
		}

		builder.remoteDevice=builder.bluetoothAdapter.getRemoteDevice(builder.connectingMac);
		builder.globalState.setAutoConnect(true);
		builder.progressBar.setVisibility(View.VISIBLE);
		builder.deviceCountText.setText(builder.getResources().getString(
				R.string.connecting_to, infos[2]));
		// Any existing connection is dropped before connecting to the new device.
		if(builder.bluetoothService.isConnected())
			builder.bluetoothService.disconnect();			
		if(BluetoothDevice.BOND_BONDED==builder.remoteDevice.getBondState()){
			if(builder.connector.connectProfile(builder.remoteDevice,builder.a2dpProfile)){
				builder.connectDevice();						
			}
			else{
				builder.connectByMode();
			}
		}
		else{
			// Unbonded devices pair first; the BOND_STATE_CHANGED branch of DeviceListReceiver
			// then calls connectByMode.
			builder.connector.createBond(builder.bluetoothAdapter,builder.remoteDevice);
		}
	

	}
}
