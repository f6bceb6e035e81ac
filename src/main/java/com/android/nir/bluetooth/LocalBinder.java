package com.android.nir.bluetooth;

import android.os.Binder;

/**
 * Returned to clients binding in-process so they can call the service directly through
 * getService().
 */
public class LocalBinder extends Binder {

  final BluetoothLeService s;

  public LocalBinder(BluetoothLeService service) {
    s = service;
  }

  public BluetoothLeService getService() {
    return s;
  }
}
