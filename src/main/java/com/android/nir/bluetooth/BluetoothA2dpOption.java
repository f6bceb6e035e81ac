/*
 * Stateless helpers for classic Bluetooth audio: they open system settings, connect or disconnect
 * A2DP through BluetoothReflection, query connection state and start pairing.
 */
package com.android.nir.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * A2DP and pairing helpers. The A2DP proxy arrives asynchronously, so a null proxy is accepted
 * everywhere and then nothing is done.
 */
public class BluetoothA2dpOption {

  public BluetoothA2dpOption() {
  }

  public void openBluetoothSettings(Context context) {
    // The intent has no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity.
    context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
  }

  /** Connects A2DP to every bonded device the proxy reports as disconnected. */
  public void connectAllDevices(BluetoothA2dp a2dp) {
    if (a2dp == null)
      return;
    // The result of each connect is ignored, so one failure does not stop the rest.
    for (BluetoothDevice device : a2dp.getDevicesMatchingConnectionStates(
        new int[] { BluetoothProfile.STATE_DISCONNECTED }))
      connectA2dp(a2dp, device);
  }

  public boolean connectA2dp(BluetoothA2dp a2dp, BluetoothDevice device) {
    // False while the proxy is not yet available; otherwise BluetoothReflection's result.
    return a2dp != null && BluetoothReflection.connect(BluetoothA2dp.class, a2dp, device);
  }

  public boolean disconnectA2dp(BluetoothA2dp a2dp, BluetoothDevice device) {
    if (a2dp == null)
      return false;
    try {
      return BluetoothReflection.disconnect(BluetoothA2dp.class, a2dp, device);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /** True when A2DP is already connected to the device, so only the SPP link is left to make. */
  public boolean connectProfile(BluetoothDevice device, BluetoothA2dp a2dp) {
    // Only checks the state; nothing is connected here.
    return isA2dpConnected(device, a2dp);
  }

  public boolean isA2dpConnected(BluetoothDevice device, BluetoothA2dp a2dp) {
    return a2dp != null && a2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
  }

  /** Stops discovery and starts pairing; the result arrives as ACTION_BOND_STATE_CHANGED. */
  public boolean createBond(BluetoothAdapter adapter, BluetoothDevice device) {
    // Discovery is cancelled first because an active scan slows down pairing and connection.
    adapter.cancelDiscovery();
    try {
      return BluetoothReflection.createBond(BluetoothDevice.class, device);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
