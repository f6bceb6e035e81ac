package com.android.nir.devicelist;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

/**
 * Handles discovery, connection-state and bond broadcasts for DeviceList1, and writes straight
 * into its views and fields.
 */
class DeviceListReceiver extends BroadcastReceiver
{
    final DeviceList1 builder;
    DeviceListReceiver(DeviceList1 deviceList)
    {
    	super();
    	builder=deviceList;
    }
    public void onReceive(Context context, Intent i)
    {
        String action = i.getAction();
        if(action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")){
        	Log.i("DeviceList1", "ACTION_DISCOVERY_FINISHED");
			// If the adapter is discovering again, the searching state stays on instead of showing
			// results.
			if(builder.bluetoothAdapter.isDiscovering()){
				if(builder.deviceCountText!=null)
					builder.deviceCountText.setText(R.string.searching);
				if(builder.progressBar!=null)
					builder.progressBar.setVisibility(View.VISIBLE);
			}
			else{							
				String address=builder.globalState.getDeviceName();
				// With no stored name or no live service connection, the list count is shown, or
				// "no found" when the list is empty.
				if(address==null||!builder.bluetoothService.isConnected()){
					if(builder.deviceListView.getCount()==0){
						String no_Found=builder.getResources().getText(R.string.no_found).toString();
						builder.deviceCountText.setText(no_Found);
					}
					else{
						builder.deviceCountText.setText(builder.getResources().getString(R.string.device_count,builder.deviceListView.getCount()));
					}
				}
				else
					builder.deviceCountText.setText(builder.getResources().getString(R.string.connect_to,address));
				
				builder.progressBar.setVisibility(View.GONE);
			}
    	}
    	else if(action.equals("android.bluetooth.device.action.FOUND")){
    		BluetoothDevice device =i.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		if(!builder.matchTargetDevice(device,false))
    			return;
    		// EXTRA_RSSI is a short extra. Each match starts its own worker thread, and all of
    		// them share MyGlobal.dataLock.
    		short rssi  =i.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);               
            DataProcessThread dataProcesThr =new DataProcessThread(MyGlobal.dataLock,
					        		builder.remoteDevice.getAddress(),
					        		builder.remoteDevice.getName(),
					        		rssi,
					        		builder.globalState.getDeviceList(),
					        		builder.deviceDb,
					        		builder.handler2);
			dataProcesThr.start();
    	}
    	else if(action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")){
    		BluetoothDevice device =i.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		// Nothing happens until the A2DP profile proxy exists. Other states, such as
    		// connecting, change nothing.
    		if(builder.a2dpProfile!=null&&builder.matchTargetDevice(device,false)){
    			try{
    				int conState=builder.a2dpProfile.getConnectionState(
    						builder.remoteDevice);
    				if(conState==BluetoothProfile.STATE_CONNECTED){
    					// Discovery is cancelled before connecting, because an ongoing scan slows
    					// connection setup.
    					if(builder.bluetoothAdapter.isDiscovering())
    						builder.bluetoothAdapter.cancelDiscovery();	
    					builder.connectDevice();
    				}
    				else if(conState==BluetoothProfile.STATE_DISCONNECTED){
    					builder.progressBar.setVisibility(View.GONE);
			    		builder.deviceCountText.setText(R.string.no_connected);
    				}
   				}
   	    		catch(Exception e){
   	    			e.printStackTrace();
   	    			builder.progressBar.setVisibility(View.GONE);
   	    			builder.deviceCountText.setText(R.string.no_connected);
   	    		}
    			
    		}
    	}
    	else if(action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")){
    		BluetoothDevice device =i.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		// Continues connections started by createBond in DeviceItemClickListener2 once pairing
    		// finishes.
    		if(builder.matchTargetDevice(device,false)&&
    				builder.remoteDevice.getBondState()==BluetoothDevice.BOND_BONDED)
    			builder.connectByMode();
    	}
    }
	
}
