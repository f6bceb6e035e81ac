package com.android.nir.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread runs during a connection with a remote device. It handles all incoming and outgoing
 * transmissions.
 */
class ConnectedThread extends Thread {
  final BluetoothChatService service;
  private BluetoothSocket mmSocket;
  private final InputStream mmInStream;
  private final OutputStream mmOutStream;

  /**
   * Instantiates a new connected thread.
   *
   * @param service the owning chat service
   * @param socket the connected socket
   */
  public ConnectedThread(BluetoothChatService service, BluetoothSocket socket) {
    this.service = service;
    Log.d("BluetoothChatService", "create ConnectedThread");
    mmSocket = socket;
    InputStream tmpIn = null;
    OutputStream tmpOut = null;
    // Get the BluetoothSocket input and output streams
    try {
      // If either call throws, that stream and any not yet fetched stay null, and the final fields
      // keep the null.
      tmpIn = mmSocket.getInputStream();
      tmpOut = mmSocket.getOutputStream();
    } catch (IOException e) {
      Log.e("BluetoothChatService", "temp sockets not created", e);
    }
    mmInStream = tmpIn;
    mmOutStream = tmpOut;
  }

  /**
   * Cancel.
   */
  public void cancel() {
    try {
      if (mmSocket != null)
        mmSocket.close();
      mmSocket = null;
    } catch (IOException e) {
      Log.e("BluetoothChatService", "close() of connect socket failed", e);
    }
  }

  @Override
  public void run() {
    Log.i("BluetoothChatService", "BEGIN mConnectedThread");
    byte[] rawBuffer = new byte[1024];
    // A socket whose streams could not be had counts as a lost link.
    if (mmInStream == null || mmOutStream == null) {
      service.connectionLost();
      return;
    }
    // Keep listening to the InputStream while connected
    while (true) {
      try {
        // Read from the InputStream
        mmInStream.read(rawBuffer);
        Log.d("BluetoothChatService", "Debug return from NanoC SPP: " + Integer.toHexString(rawBuffer[0] & 0xff));
        service.processPacket(rawBuffer);
      } catch (IOException e) {
        Log.e("BluetoothChatService", "disconnected", e);
        service.connectionLost();
        // Any read error ends the thread after connectionLost(); there is no retry here.
        break;
      }
    }
  }

  /**
   * Write to the connected OutStream.
   *
   * @param buffer The bytes to write
   */
  public void write(byte[] buffer) {
    try {
      // Write errors are only logged, and the UI echo (message 3, same array) is then skipped.
      mmOutStream.write(buffer);
      mmOutStream.flush();
      // Share the sent message back to the UI Activity
      if (service.mHandler != null)
        service.mHandler.obtainMessage(3, -1, -1, buffer)
            .sendToTarget();
    } catch (IOException e) {
      Log.e("BluetoothChatService", "Exception during write", e);
    }
  }
}
