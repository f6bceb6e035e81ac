/*
 * Keeps a GATT link to each anti-lost tag. connect and reconnect open links through openGatt and
 * record them in openGatts, and closeGatt forgets them. The read and write calls find a tag's GATT
 * by matching the characteristic among connections. Results never return directly; they come back
 * through the callback and leave as broadcasts built by broadcastUpdate.
 */
package com.android.nir.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.nir.antilost.AntiLostDevice;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bound service holding one GATT link per anti-lost tag. BluetoothGattCallbackImpl reports to it,
 * and ConnectTimeoutTask polls RSSI and retries the tags queued in reconnectList.
 */
public class BluetoothLeService extends Service {
  static final String TAG = "BluetoothLeService";
  /** Guards connections and reconnectList (DeviceStateThread, AntiLostThread). */
  final Object lock = new Object();
  MyGlobal appGlobal;
  DeviceTableOption deviceStore;
  /** 2 connected, 0 disconnected, set by the latest change of any tag. */
  int connectionState;
  /**
   * Bound to the main looper, so anything posted on it, timeoutTask included, runs on the UI
   * thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  /** Set once timeoutTask is posted; it then reposts itself. */
  boolean handlerScheduled;
  final Runnable timeoutTask = new ConnectTimeoutTask(this);
  /** Tags waiting to be connected again. */
  ArrayList<BluetoothDevice> reconnectList = new ArrayList<BluetoothDevice>();
  /** Connected tags with their characteristics. */
  ArrayList<AntiLostDevice> connections = new ArrayList<AntiLostDevice>();
  /** The |RSSI| limit of the tag checked last; 100 means none. */
  int warnDistance;
  private BluetoothAdapter bluetoothAdapter;
  /** The open or pending GATT of each address, so a tag never gets a second one. */
  private final HashMap<String, BluetoothGatt> openGatts = new HashMap<String, BluetoothGatt>();

  @Override
  public void onCreate() {
    super.onCreate();
    appGlobal = (MyGlobal) getApplication();
    deviceStore = new DeviceTableOption(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Every bind gets a new LocalBinder around this same service.
    return new LocalBinder(this);
  }

  /** Returns false when the phone has no Bluetooth adapter. */
  public boolean initialize() {
    BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = manager.getAdapter();
    return bluetoothAdapter != null;
  }

  /** Opens a GATT to the tag unless it already has one open or pending. */
  public synchronized void connect(String address) {
    // Does nothing when initialize has not found an adapter.
    if (bluetoothAdapter != null && !openGatts.containsKey(address)) {
      openGatt(address, false);
    }
  }

  /**
   * Retries a tag whose GATT is being closed; autoConnect waits until the tag is in range again.
   */
  synchronized void reconnect(String address) {
    openGatt(address, true);
  }

  private void openGatt(String address, boolean autoConnect) {
    // getRemoteDevice throws IllegalArgumentException for a malformed address.
    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
    // Each link gets its own callback, and the GATT is recorded while it is still connecting,
    // which is what blocks a second connect.
    openGatts.put(address,
        device.connectGatt(this, autoConnect, new BluetoothGattCallbackImpl(this)));
  }

  /** Closes the GATT and forgets it unless reconnect has already replaced it. */
  synchronized void closeGatt(BluetoothGatt gatt) {
    String address = gatt.getDevice().getAddress();
    // Identity check: e.g. reconnect replaces G1 with G2, then closeGatt(G1) finds G2 in the map,
    // keeps it and closes only G1.
    if (openGatts.get(address) == gatt) {
      openGatts.remove(address);
    }
    gatt.close();
  }

  /** Returns the GATT of the connected tag owning the characteristic, or null. */
  private BluetoothGatt findGatt(BluetoothGattCharacteristic characteristic) {
    synchronized (lock) {
      for (AntiLostDevice device : connections) {
        // Matched by object identity, so a characteristic taken from another GATT object is not
        // found.
        if (device.getReadCharacteristic() == characteristic
            || device.getWriteCharacteristic() == characteristic) {
          return device.getGatt();
        }
      }
    }
    return null;
  }

  /** The answer arrives as ACTION_DATA_AVAILABLE. Nothing happens when the tag is not connected. */
  public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
    BluetoothGatt gatt = findGatt(characteristic);
    if (gatt != null) {
      // The boolean returned by the request is dropped; a refused read just produces no broadcast.
      gatt.readCharacteristic(characteristic);
    }
  }

  /** Sends the value already set on the characteristic. */
  public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
    BluetoothGatt gatt = findGatt(characteristic);
    if (gatt != null) {
      gatt.writeCharacteristic(characteristic);
    }
  }

  void sendBroadcastAction(String action) {
    sendBroadcast(new Intent(action));
  }

  /** EXTRA_DATA is the value (empty when unset), EXTRA_DATA1 the same bytes in hex. */
  void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
    byte[] data = characteristic.getValue();
    if (data == null) {
      data = new byte[0];
    }
    StringBuilder text = new StringBuilder();
    for (byte b : data) {
      // Negative bytes are formatted as their unsigned value, so each byte becomes two hex digits;
      // e.g. {0x0A, 0xFF} gives "0A FF " with a trailing space.
      text.append(String.format("%02X ", b));
    }
    // Both extras are always present, so receivers never get a null array from this method.
    Intent intent = new Intent(action);
    intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
    intent.putExtra("com.example.bluetooth.le.EXTRA_DATA1", text.toString());
    sendBroadcast(intent);
  }
}
