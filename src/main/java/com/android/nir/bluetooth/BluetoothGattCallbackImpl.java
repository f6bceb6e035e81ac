/*
 * Receives GATT events from the Bluetooth stack for BluetoothLeService and turns them into
 * broadcasts, changes to the service's fields and background DeviceStateThread work. A connect
 * marks the app busy, starts service discovery, drops the device from reconnectList (action 1) and
 * schedules the periodic timeoutTask once. A successful discovery then adds the device's
 * characteristics to connections (action 2). A disconnect clears busy, moves the device from
 * connections to reconnectList (action 0) and closes the GATT, while RSSI readings requested by
 * the periodic task drop a device that is beyond its warn distance.
 */
package com.android.nir.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.android.nir.antilost.AntiLostThread;
import com.android.nir.devicelist.ChangeStateThread;
import com.android.nir.wsong.MyGlobal;

import java.util.ArrayList;

class BluetoothGattCallbackImpl extends BluetoothGattCallback {
  final BluetoothLeService service;

  BluetoothGattCallbackImpl(BluetoothLeService service) {
    this.service = service;
  }

  @Override // New services discovered
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
    if (status == BluetoothGatt.GATT_SUCCESS) {
      service.sendBroadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
      // Action 2 looks up the 34e0 service and its 34e1 and 34e2 characteristics and adds an
      // AntiLostDevice to service.connections, so it must wait until discovery has filled in the
      // gatt's services.
      new DeviceStateThread(service, null, gatt, 2).start();
    } else {
      Log.w(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
    }
  }

  @Override // Result of a characteristic read operation
  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                   int status) {
    if (status == BluetoothGatt.GATT_SUCCESS) {
      Log.e(BluetoothLeService.TAG, "onCharacteristicRead");
      service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }
  }

  @Override // Result of a characteristic write operation
  public void onCharacteristicWrite(BluetoothGatt gatt,
                                    BluetoothGattCharacteristic characteristic,
                                    int status) {
    super.onCharacteristicWrite(gatt, characteristic, status);
    characteristic.getValue();
    Log.d(BluetoothLeService.TAG, "onCharacteristicWrite!! :" + status);
  }

  @Override //Result of a characteristic notification
  public void onCharacteristicChanged(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic) {
    Log.e(BluetoothLeService.TAG, "onCharacteristicChanged");
    // Notifications and completed reads go out under the same broadcast action, so receivers
    // handle both alike.
    service.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
  }

  @Override // Upon establishing a connection
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    if (newState == BluetoothProfile.STATE_CONNECTED) {
      service.connectionState = BluetoothProfile.STATE_CONNECTED;
      service.sendBroadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
      service.appGlobal.setBusy(true);
      Log.i(BluetoothLeService.TAG, "Connected to GATT server.");
      // Attempts to discover services after successful connection.
      Log.i(BluetoothLeService.TAG, "Attempting to start service discovery:" +
          gatt.discoverServices());

      BluetoothDevice device = gatt.getDevice();
      ChangeStateThread changeStateThread;
      changeStateThread = new ChangeStateThread(MyGlobal.dataLock, service.deviceStore, null, service.appGlobal.getDeviceList(), device.getAddress(),
          9, 1);
      changeStateThread.start();
      // Action 1 removes the device from reconnectList so the periodic task stops retrying it.
      new DeviceStateThread(service, device, null, 1).start();

      // handlerScheduled is not reset in this class, so only the first connection posts
      // timeoutTask, which then reposts itself every 5000 ms; the flag also lets action 0 queue
      // reconnects.
      if (service.handlerScheduled == false) {
        service.handlerScheduled = true;
        // Start the periodic RSSI and reconnect task once
        service.handler.postDelayed(service.timeoutTask, 3000);
      }
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
      service.appGlobal.setBusy(false);
      service.sendBroadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
      // check anti-lost
      AntiLostThread lostThread = new AntiLostThread(
          service, service.lock, service.deviceStore, gatt.getDevice().getAddress());
      lostThread.start();
      // initiate reconnect attempt
      if (service.reconnectList == null)
        service.reconnectList = new ArrayList<>();
      BluetoothDevice device = gatt.getDevice();
      ChangeStateThread changeStateThread;
      changeStateThread = new ChangeStateThread(MyGlobal.dataLock, service.deviceStore, null, service.appGlobal.getDeviceList(), device.getAddress(),
          9, 0);
      changeStateThread.start();
      // Action 0 calls reconnectList.contains without a null check, so the list must exist before
      // this thread starts, which the lines above ensure.
      new DeviceStateThread(service, device, null, 0).start();
      // The gatt is closed after the threads start; they were given the BluetoothDevice, not this
      // gatt.
      service.closeGatt(gatt);     // Release resources of the Gatt object
    }
  }

  @Override // Remote RSSI per device
  public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    Log.e(BluetoothLeService.TAG, "onReadRemoteRssi:" + rssi + " distance:" + service.warnDistance);
    // A warn distance of 100 or more, including the 100 that ConnectTimeoutTask uses for a stored
    // 0, turns the check off. Example: warnDistance 70 and rssi -82 give 82 > 70, so the link is
    // dropped and the disconnect path above follows.
    if (service.warnDistance < 100) {
      rssi = Math.abs(rssi);
      if (rssi > service.warnDistance) {
        Log.e(BluetoothLeService.TAG, "onReadRemoteRssi ~~ then break");
        gatt.disconnect();
      }
    }
    super.onReadRemoteRssi(gatt, rssi, status);
  }
}
