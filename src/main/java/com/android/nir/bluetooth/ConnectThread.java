package com.android.nir.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection with a device. It runs straight
 * through; the connection either succeeds or fails.
 */
class ConnectThread extends Thread {
  private BluetoothSocket mmSocket;
  final BluetoothChatService service;
  private final BluetoothDevice mmDevice;

  /**
   * Instantiates a new connect thread.
   *
   * @param service the owning chat service
   * @param device the device
   */
  public ConnectThread(BluetoothChatService service, BluetoothDevice device) {
    this.service = service;
    mmDevice = device;
    // connectState is reset to 0 here; run() sets it to 2 only after the service state has
    // returned to 0.
    service.connectState = 0;
  }

  /**
   * Cancel connect() in progress..
   */
  public void cancel() {
    // Also ends the wait in run() before any socket exists.
    interrupt();
    try {
      if (mmSocket != null) {
        mmSocket.close();
      }
      // The reference is cleared only when close() succeeds or was skipped. If close() throws, the
      // old socket stays set.
      mmSocket = null;
    } catch (IOException e) {
      Log.e("BluetoothChatService", "close() of connect socket failed", e);
    }
  }

  @Override
  public void run() {
    setName("ConnectThread");
    // wait until the service is back in its initial state
    while (service.getState() != 0) {
      try {
        // An interrupt, as from cancel(), ends the thread without connecting.
        sleep(100);
      } catch (InterruptedException ex) {
        return;
      }
    }
    Log.i("BluetoothChatService", "BEGIN mConnectThread");
    service.connectState = 2;
    // Get a BluetoothSocket for a connection with the
    // given BluetoothDevice
    try {
      // API 10 or above
      if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD_MR1)
        mmSocket =
            mmDevice.createInsecureRfcommSocketToServiceRecord(BluetoothChatService.MY_UUID);
      // API 9 or below
      else
        mmSocket = mmDevice.createRfcommSocketToServiceRecord(BluetoothChatService.MY_UUID);
    } catch (IOException e) {
      // On failure mmSocket stays null. Discovery is still cancelled, and run() then returns
      // before connect() without calling stop().
      service.connectionFailed();
      Log.e("BluetoothChatService", "createRfcommSocketToServiceRecord() failed", e);
    }
    // Cancel discovery to prevent unnecessary battery use and speed-up connection
    service.bluetoothAdapter.cancelDiscovery();

    try {
      Log.d("BluetoothChatService", "Try to connect socket");

      // This is a blocking call and will only return on a
      // successful connection or an exception
      if (mmSocket != null)
        mmSocket.connect();
      else
        return;
    } catch (IOException e) {
      service.connectionFailed();
      Log.e("BluetoothChatService", "bluetooth socket connect err", e);
      // Close the socket
      try {
        if (mmSocket != null)
          mmSocket.close();
        mmSocket = null;
      } catch (IOException e2) {
        Log.e("BluetoothChatService", "unable to close() socket during connection failure", e2);
      }
      // A failed connect reports the failure first, then drops the socket and stops the whole
      // service.
      service.stop();
      return;
    }
    // Reset the ConnectThread because we're done
    synchronized (service) {
      // Cleared under the service lock before connected() runs, so the service no longer refers to
      // this finished thread.
      service.mConnectThread = null;
    }
    // Start the connected thread
    service.connected(mmSocket, mmDevice);
  }
}
