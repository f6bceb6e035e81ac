/*
 * Periodic task, run on service.handler, that asks each connected device for its RSSI and retries
 * each device waiting for reconnection, then reposts itself 5000 ms later. The whole pass holds
 * MyGlobal.bleLock.
 */
package com.android.nir.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.android.nir.antilost.AntiLostDevice;
import com.android.nir.wsong.MyGlobal;

class ConnectTimeoutTask implements Runnable {
  final BluetoothLeService service;

  ConnectTimeoutTask(BluetoothLeService service) {
    this.service = service;
  }

  @Override
  public void run() {
    synchronized (MyGlobal.bleLock) {
      if (service.connections != null && service.connections.size() > 0) {
        // Request the RSSI of every connected device
        for (int x = 0; x < service.connections.size(); x++) {
          AntiLostDevice temp = service.connections.get(x);

          BluetoothGatt gatt = temp.getGatt();
          service.warnDistance = service.deviceStore.queryWarnDistance(temp.getDevice().getAddress());
          // A stored 0 becomes 100, which onReadRemoteRssi treats as no distance limit.
          // warnDistance is a single field, set just before this device's RSSI request.
          service.warnDistance = (service.warnDistance == 0) ? 100 : service.warnDistance;
          if (gatt != null) {
            gatt.readRemoteRssi();
            try {
              // The 150 ms pauses space out the requests and block the handler's thread meanwhile.
              Thread.sleep(150);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
      }

      if (service.reconnectList != null && service.reconnectList.size() > 0) {
        // Retry the devices that are waiting for reconnection
        for (int x = 0; x < service.reconnectList.size(); x++) {
          BluetoothDevice temp = service.reconnectList.get(x);
          service.connect(temp.getAddress());
          try {
            Thread.sleep(150);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      service.handler.postDelayed(this, 5000);
    }
  }
}
