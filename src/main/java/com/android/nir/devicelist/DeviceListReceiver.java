/*
 * Reacts to system Bluetooth broadcasts for the device list screen. When discovery ends it updates
 * the status text and progress bar; a found device that matchTargetDevice accepts is handed to a
 * DataProcessThread; connection and bond changes of the target device lead to connectDevice,
 * connectByMode or a not-connected message. Only the discovery-finished branch skips the target
 * check.
 */
package com.android.nir.devicelist;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

class DeviceListReceiver extends BroadcastReceiver
{
    final DeviceList1 deviceList;
    DeviceListReceiver(DeviceList1 deviceList)
    {
    	super();
    	this.deviceList=deviceList;
    }
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
        	Log.i("DeviceList1", "ACTION_DISCOVERY_FINISHED");
			// If the adapter already reports discovering again, the searching state is kept
			// instead of showing results.
			if(deviceList.bluetoothAdapter.isDiscovering()){
				if(deviceList.deviceCountText!=null)
					deviceList.deviceCountText.setText(R.string.searching);
				if(deviceList.progressBar!=null)
					deviceList.progressBar.setVisibility(View.VISIBLE);
			}
			else{							
				String deviceName=deviceList.globalState.getDeviceName();
				// Without a device name or a live connection, the text shows no_found for an empty
				// list or else the row count; otherwise it shows connect_to with the name.
				if(deviceName==null||!deviceList.bluetoothService.isConnected()){
					if(deviceList.deviceListView.getCount()==0){
						deviceList.deviceCountText.setText(deviceList.getResources().getText(R.string.no_found).toString());
					}
					else{
						deviceList.deviceCountText.setText(deviceList.getResources().getString(R.string.device_count,deviceList.deviceListView.getCount()));
					}
				}
				else
					deviceList.deviceCountText.setText(deviceList.getResources().getString(R.string.connect_to,deviceName));
				
				deviceList.progressBar.setVisibility(View.GONE);
			}
    	}
    	else if(action.equals(BluetoothDevice.ACTION_FOUND)){
    		BluetoothDevice device =intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		if(!deviceList.matchTargetDevice(device,false))
    			return;
    		// RSSI is read as a short, the type DataProcessThread takes; the LE callback casts its
    		// int to match.
    		short rssi  =intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);               
            new DataProcessThread(MyGlobal.dataLock,
					        		deviceList.remoteDevice.getAddress(),
					        		deviceList.remoteDevice.getName(),
					        		rssi,
					        		deviceList.globalState.getDeviceList(),
					        		deviceList.deviceDb,
					        		deviceList.listHandler).start();
    	}
    	else if(action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)){
    		BluetoothDevice device =intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		// The broadcast is ignored until the A2DP profile proxy is available.
    		if(deviceList.a2dpProfile!=null&&deviceList.matchTargetDevice(device,false)){
    			try{
    				// The state comes from querying the A2DP proxy for remoteDevice, not from the
    				// broadcast extras; states other than connected and disconnected change
    				// nothing.
    				int conState=deviceList.a2dpProfile.getConnectionState(
    						deviceList.remoteDevice);
    				if(conState==BluetoothProfile.STATE_CONNECTED){
    					// Discovery is cancelled first because an ongoing scan slows connection
    					// setup.
    					if(deviceList.bluetoothAdapter.isDiscovering())
    						deviceList.bluetoothAdapter.cancelDiscovery();	
    					deviceList.connectDevice();
    				}
    				else if(conState==BluetoothProfile.STATE_DISCONNECTED){
    					deviceList.progressBar.setVisibility(View.GONE);
			    		deviceList.deviceCountText.setText(R.string.no_connected);
    				}
   				}
   	    		catch(Exception e){
   	    			// Any failure is shown the same way as a disconnect.
   	    			e.printStackTrace();
   	    			deviceList.progressBar.setVisibility(View.GONE);
   	    			deviceList.deviceCountText.setText(R.string.no_connected);
   	    		}
    			
    		}
    	}
    	else if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
    		BluetoothDevice device =intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    		// Continues connections started by createBond in DeviceListItemClickListener once pairing
    		// finishes.
    		if(deviceList.matchTargetDevice(device,false)&&
    				deviceList.remoteDevice.getBondState()==BluetoothDevice.BOND_BONDED)
    			deviceList.connectByMode();
    	}
    }
	
}
