package com.android.nir.bluetooth;

class FirmwareUpdateRunnable implements Runnable {
  final DataTransferThread process;

  FirmwareUpdateRunnable(DataTransferThread p) {
    process = p;
  }

  @Override
  public void run() {
    // sendFirmware() runs even when prepare() returns false.
    process.prepare();
    process.sendFirmware();
  }
}
