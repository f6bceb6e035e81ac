package com.android.nir.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.android.nir.antilost.AntiLostDevice;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Thread to allow asynchronous updating of the service's device lists.
 *
 */
class DeviceStateThread extends Thread {
  final BluetoothLeService service;
  private BluetoothDevice device;
  private int action;
  private BluetoothGatt gatt;

  /**
   * Constructs the thread object and stores parameters as provided for thread execution operation.
   *
   * @param service the owning service
   * @param device Bluetooth device object to operate on
   * @param gatt GATT object to operate on
   * @param action Action requested for the device in the list
   */
  public DeviceStateThread(BluetoothLeService service, BluetoothDevice device, BluetoothGatt gatt, int action) {
    this.service = service;
    this.device = device;
    this.action = action;
    this.gatt = gatt;
  }

  /**
   * Only the first matching entry is removed; nothing happens when the list is null.
   */
  private void removePending() {
    if (service.reconnectList != null) {
      if (service.reconnectList.contains(device)) {
        service.reconnectList.remove(device);
      }
    }
  }

  private void updateLists() {
    if (service.connections != null && service.connections.size() > 0) {
      int size = service.connections.size();
      // The size is read once; this is safe because the loop breaks right after removing an entry.
      for (int x = 0; x < size; x++) { // Remove the disconnected device from the connected list
        AntiLostDevice temp = service.connections.get(x);
        if (temp.getDevice().equals(device)) {
          Log.i(BluetoothLeService.TAG, "remove disconnect device");
          service.connections.remove(temp);
          break;
        }
      }
    }
    // Keep at most one instance of the device in the pending list
    if (!service.reconnectList.contains(device)) {
      // Only reconnect while the periodic task is scheduled
      if (service.handlerScheduled == true) {
        service.reconnectList.add(device);
        String address = device.getAddress();
        // The device is added to reconnectList before reconnect() so a later call with the same
        // device skips it.
        service.reconnect(address);
      }
    }
  }

  private void registerAntiLost() {
    if (gatt != null) {
      UUID serviceUuid = UUID.fromString("000034e0-0000-1000-8000-00805f9b34fb");
      BluetoothGattService gattService = gatt.getService(serviceUuid);
      UUID charUuid = UUID.fromString("000034e1-0000-1000-8000-00805f9b34fb");
      BluetoothGattCharacteristic readCharacteristic = gattService.getCharacteristic(charUuid);
      charUuid = UUID.fromString("000034e2-0000-1000-8000-00805f9b34fb");
      BluetoothGattCharacteristic writeCharacteristic = gattService.getCharacteristic(charUuid);
      // The characteristics become app-wide only for the device whose address matches appGlobal's.
      if (gatt.getDevice().getAddress().equals(service.appGlobal.getDeviceAddress())) {
        service.appGlobal.setReadCharacteristic(readCharacteristic);
        service.appGlobal.setWriteCharacteristic(writeCharacteristic);
      }
      if (service.connections == null)
        service.connections = new ArrayList<AntiLostDevice>();
      AntiLostDevice device = new AntiLostDevice();
      device.setDevice(gatt.getDevice());
      device.setGatt(gatt);
      device.setWriteCharacteristic(writeCharacteristic);
      device.setReadCharacteristic(readCharacteristic);
      // A new entry is added on each call; an existing entry for the same device is not replaced.
      service.connections.add(device);
      Log.w(BluetoothLeService.TAG, "getCharaceristic received 333444444444444444444444");
    }
  }



  @Override
  public void run() {
    // All actions hold service.lock, so these threads never change connections or reconnectList at
    // the same time.
    synchronized (service.lock) {
      switch (this.action) {
        case 0:
          updateLists();
          break;
        case 1:
          removePending();
          break;
        case 2:
          registerAntiLost();
          break;
        default:
          break;
      }
    }
    // With no Runnable target, Thread.run() does nothing here.
    super.run();
  }
}
