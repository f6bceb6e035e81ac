/*
 * Binder that gives bound clients the BluetoothLeService it was built with, for direct calls.
 */
package com.android.nir.bluetooth;

import android.os.Binder;

public class LocalBinder extends Binder {

  final BluetoothLeService service;

  public LocalBinder(BluetoothLeService service) {
    this.service = service;
  }

  public BluetoothLeService getService() {
    return service;
  }
}
