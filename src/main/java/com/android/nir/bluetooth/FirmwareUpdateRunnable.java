/*
 * Runs one firmware transfer on its own thread: prepare() counts the blocks, then sendFirmware()
 * sends them.
 */
package com.android.nir.bluetooth;

class FirmwareUpdateRunnable implements Runnable {
  final DataTransferThread transfer;

  FirmwareUpdateRunnable(DataTransferThread transfer) {
    this.transfer = transfer;
  }

  @Override
  public void run() {
    transfer.prepare();
    transfer.sendFirmware();
  }
}
