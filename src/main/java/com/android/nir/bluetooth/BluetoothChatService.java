/*
 * Owns one classic Bluetooth serial link. connect starts a ConnectThread, connected hands the
 * socket to a ConnectedThread that feeds processPacket, and stop or a lost link tears both down.
 * File transfers run in a DataTransferThread that is paced by acknowledgements through lock and
 * the fw fields.
 */
package com.android.nir.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.util.UUID;

/**
 * The RFCOMM/SPP link to one lamp. States: 0 idle, 3 connected, 5 failed, 6 lost; every change
 * goes to the current handler as what 1, arg1 state. Replies go to it as what = the reply code.
 */
public class BluetoothChatService {
  /**
   * The standard Serial Port Profile UUID, so an SPP device accepts the socket.
   */
  static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
  ConnectThread mConnectThread;
  private ConnectedThread mConnectedThread;
  private DataTransferThread transfer;
  private BluetoothDevice lastDevice;
  private int mState = 0;
  /**
   * Volatile because the reading thread writes it and the UI reads it.
   */
  private volatile String version = "";
  /** Written by ConnectThread only: 0 waiting, 2 connecting. */
  int connectState;
  /**
   * Volatile and copied to a local before use, so a setHandler call between the null check and the
   * send cannot cause a null dereference.
   */
  volatile Handler mHandler;

  /** Transfer handshake with DataTransferThread. */
  final Object lock = new Object();
  volatile int fwPacketId;
  volatile boolean fwAborted;
  volatile boolean fwUpdateSuccess;

  public BluetoothChatService() {
  }

  public void setHandler(Handler handler) {
    mHandler = handler;
  }

  public synchronized int getState() {
    return mState;
  }

  public synchronized boolean isConnected() {
    return mState == 3;
  }

  private synchronized void setState(int state) {
    // Repeating the current state sends nothing, so listeners see each change once.
    if (state == mState)
      return;
    mState = state;
    Handler handler = mHandler;
    if (handler != null)
      handler.obtainMessage(1, state, -1).sendToTarget();
  }

  /** Ends both threads and any running transfer. */
  private void cancelThreads() {
    // Runs only from synchronized callers, so the fields cannot be swapped during cleanup.
    if (mConnectThread != null) {
      mConnectThread.cancel();
      mConnectThread = null;
    }
    if (mConnectedThread != null) {
      mConnectedThread.cancel();
      mConnectedThread = null;
    }
    if (transfer != null) {
      transfer.abort();
      transfer = null;
    }
  }

  /** Drops any link and starts connecting to the device, which is kept for connect(true). */
  public synchronized void connect(BluetoothDevice device) {
    // stop resets the state to 0 first, so the listener sees idle before the new attempt.
    stop();
    lastDevice = device;
    mConnectThread = new ConnectThread(this, device);
    mConnectThread.start();
  }

  /** When reconnect is true and the link is down and idle, connects the last lamp again. */
  public synchronized void connect(boolean reconnect) {
    // Skips when a link is up, an attempt is running or no lamp has been connected yet.
    if (reconnect && mState == 0 && mConnectThread == null && lastDevice != null)
      connect(lastDevice);
  }

  synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
    // A stale reader is cancelled before the new socket gets its own thread.
    if (mConnectedThread != null)
      mConnectedThread.cancel();
    mConnectedThread = new ConnectedThread(this, socket);
    mConnectedThread.start();
    Handler handler = mHandler;
    if (handler != null) {
      Message msg = handler.obtainMessage(4);
      Bundle bundle = new Bundle();
      bundle.putString("device_name", device.getName());
      msg.setData(bundle);
      msg.sendToTarget();
    }
    // The name message (what 4) goes out before state 3, so the UI already has the name when it
    // learns of the link.
    setState(3);
  }

  synchronized void connectionFailed() {
    // Reported as 5 then 0, so the UI sees the failure and then the idle state.
    setState(5);
    setState(0);
  }

  /** Called by the reading thread; a thread already ended by stop() or connect() is ignored. */
  synchronized void connectionLost() {
    // Compares the calling thread, so an old reader that fails after a reconnect cannot drop the
    // new link.
    if (Thread.currentThread() != mConnectedThread)
      return;
    cancelThreads();
    setState(6);
    setState(0);
  }

  public synchronized void stop() {
    cancelThreads();
    setState(0);
  }

  public void disconnect() {
    stop();
  }

  /** Writes a raw frame; does nothing while no link is up. */
  public void writeData(byte[] data) {
    ConnectedThread thread;
    synchronized (this) {
      // Only the reference is taken under the monitor; the write runs outside it, so a slow write
      // does not hold up state changes.
      thread = mConnectedThread;
    }
    if (thread != null)
      thread.write(data);
  }

  /** Writes the frame {0xCC, cmd, p1, p2}. */
  public void sendCommand(byte cmd, byte p1, byte p2) {
    writeData(new byte[] { (byte) 0xCC, cmd, p1, p2 });
  }

  /**
   * Writes the colour frame {0xCC, 0x20, mask, r, g, b, w}: mask 14 = RGB, 1 = white, 0 = off;
   * levels 0..50.
   */
  public void sendColor(int mask, int r, int g, int b, int w) {
    writeData(new byte[] { (byte) 0xCC, 0x20, (byte) mask, (byte) r, (byte) g, (byte) b,
        (byte) w });
  }

  /** Sends RGB levels (0..50); on false sends them with mask 0 (off). */
  public void setColor(int r, int g, int b, boolean on) {
    // With on false the levels are still sent, but mask 0 keeps the lamp dark.
    sendColor(on ? 14 : 0, r, g, b, 0);
  }

  /** Sends an ARGB colour with each channel scaled to 0..level; on as in setColor. */
  public void sendScene(int color, int level, boolean on) {
    setColor(convertLevel(Color.red(color), level, false),
        convertLevel(Color.green(color), level, false),
        convertLevel(Color.blue(color), level, false), on);
  }

  /** Maps a 0..255 channel to 0..max, truncating, or rounding to the nearest when round is set. */
  public int convertLevel(int value, int max, boolean round) {
    // E.g. value 100 with max 50: truncating gives 5000 / 255 = 19, rounding gives (5000 + 127) /
    // 255 = 20; 255 always maps to max.
    return round ? (value * max + 127) / 255 : value * max / 255;
  }

  /** The version of the last 0x8A reply as "NN.NN.NN", or "" before one has come. */
  public String readVersion() {
    return version;
  }

  /** Sends a file (type 0 firmware, 1 ring) through a DataTransferThread reporting to handler. */
  public synchronized void sendStream(Handler handler, InputStream in, int type) {
    transfer = new DataTransferThread(this, handler, in, type);
    transfer.startUpdate();
  }

  /**
   * Handles one reply: byte 0 is the reply code, the rest payload. Transfer acknowledgements are
   * {0x71/0x76 (count) or 0xC5/0xC6 (block), status}: status 0 sends the next block, 1 ends the
   * transfer as done, anything else aborts it.
   */
  void processPacket(byte[] buffer) {
    int code = buffer[0] & 0xff;
    // Needs at least nine bytes; e.g. bytes 6-8 = 1, 2, 3 give "01.02.03".
    if (code == 0x8A)
      version = String.format("%02d.%02d.%02d", buffer[6] & 0xff, buffer[7] & 0xff,
          buffer[8] & 0xff);
    if (code == 0x71 || code == 0x76 || code == 0xC5 || code == 0xC6) {
      // A count acknowledgement restarts block numbering at 0; a block acknowledgement moves on to
      // the next block.
      if (buffer[1] == 0)
        fwPacketId = (code == 0x71 || code == 0x76) ? 0 : fwPacketId + 1;
      else if (buffer[1] == 1)
        fwUpdateSuccess = true;
      else
        fwAborted = true;
      // Wakes the DataTransferThread waiting on lock so that it reads the flags just set.
      synchronized (lock) {
        lock.notify();
      }
    }
    Handler handler = mHandler;
    // arg2 carries the status byte only for 0x72 and is -1 otherwise; obj is a copy, so the reader
    // may reuse its buffer.
    if (handler != null)
      handler.obtainMessage(code, -1, code == 0x72 ? buffer[1] & 0xff : -1, buffer.clone())
          .sendToTarget();
  }
}
