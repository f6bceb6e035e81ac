package com.android.nir.bluetooth;

import android.os.Handler;
import android.util.Log;

import com.android.nir.wsong.CrcChecksum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a file in 512-byte blocks, one block per acknowledgement (signalled on service.lock). The
 * block index comes from service.fwPacketId; -1 means the count is announced instead.
 */
public class DataTransferThread {
  private Handler mHandler;
  private InputStream inputStream;
  private final BluetoothChatService service;
  private final String tag = "UpdateFirmwareProcess";
  private boolean verbose = true;
  private volatile int mState = -1;
  private int fileType = 0;
  private final int mBlockSize = 512;
  private final int retryCount = 5;
  private final int retryLimit = 2;
  private long mFileSize;
  private int mTotalSize;

  /**
   * Creates a firmware transfer for the given service, handler, input file and file type.
   */
  public DataTransferThread(BluetoothChatService service, Handler handler, InputStream is, int type) {
    this.service = service;
    mHandler = handler;
    service.fwUpdateSuccess = false;
    service.fwAborted = false;
    inputStream = is;
    fileType = type;
  }

  private void sendMessage(int m, int arg1, int arg2) {
    if (mHandler != null) {
      mHandler.obtainMessage(m, arg1, arg2).sendToTarget();
    }
  }

  final boolean prepare() {
    int n = 0;
    try {
      mFileSize = inputStream.available();
    } catch (IOException e) {
      sendMessage(13, -1, -1);
      e.printStackTrace();
      return false;
    }
    // Rounds up. For example, 1300 bytes gives 1300/512 = 2 remainder 276, so 3 blocks.
    // available() is taken as the file size.
    n = (int) (mFileSize / mBlockSize);
    mTotalSize = (mFileSize % mBlockSize) > 0 ? (n + 1) : n;
    sendMessage(10, mTotalSize, -1);
    return true;
  }

  final boolean sendFirmware() {
    boolean ret = false;
    byte[] fc2detail = new byte[7]; //reuse for detail
    byte[] frameBuffer = new byte[mBlockSize];
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    int dataSize = mBlockSize;
    int mIndex = 0;
    long mBytesSend = 0;
    // While fwPacketId stays -1, each pass resends the block-count command instead of data.
    service.fwPacketId = -1;

    for (;;) {
      byteStream.reset();
      int sentId = service.fwPacketId;
      if (service.fwPacketId == -1) {
        // Announce the number of blocks to be sent
        byte CountLO = (byte) (mTotalSize & 0xFF);
        // The count goes low byte first and keeps only 16 bits. For example, 300 blocks gives
        // 0x2C, 0x01.
        byte CountHI = (byte) ((mTotalSize >> 8) & 0xFF);
        if (fileType == 0)
          service.sendCommand((byte) 113, CountLO, CountHI);
        else if (fileType == 1)
          service.sendCommand((byte) 118, CountLO, CountHI);
      } else {
        mIndex = service.fwPacketId;
        // clean data
        int i;
        try {
          // Zeroing pads a short last block. All 512 bytes are still sent and counted.
          for (i = 0; i < mBlockSize; i++)
            frameBuffer[i] = 0;
          // Reads until the block is full or the data ends, since a read may return fewer bytes.
          int n = 0, r;
          while (n < mBlockSize && (r = inputStream.read(frameBuffer, n, mBlockSize - n)) > 0)
            n += r;
        } catch (Exception e) {
          sendMessage(12, -1, -1);
          try {
            inputStream.close();
          } catch (Exception ex) {
          }
          return ret;
        }
        // A full block is added even for a partial last read, so mBytesSend can exceed mFileSize.
        mBytesSend += mBlockSize;
        if (fileType == 0)
          fc2detail[0] = (byte) 0xC5;
        else if (fileType == 1)
          fc2detail[0] = (byte) 0xC6;
        fc2detail[1] = (byte) (mIndex & 0xff);
        fc2detail[2] = (byte) ((mIndex >> 8) & 0xff);
        fc2detail[3] = (byte) 0;
        // 512 >> 8 is 2. Only bytes 0 to 4 form the header; bytes 5 and 6 are reused for the CRC.
        fc2detail[4] = (byte) (dataSize >> 8);
        byteStream.write(fc2detail, 0, 5);
        byteStream.write(frameBuffer, 0, mBlockSize);

        short crc16 = CrcChecksum.getCRC16(frameBuffer, mBlockSize);
        // The CRC is inverted and appended low byte first after the data, giving 5 + 512 + 2 = 519
        // bytes per frame.
        crc16 = (short) (~crc16);
        fc2detail[5] = (byte) (crc16 & 0xFF);
        fc2detail[6] = (byte) ((crc16 >> 8) & 0xFF);
        byteStream.write(fc2detail[5]);
        byteStream.write(fc2detail[6]);
        service.writeData(byteStream.toByteArray());
      }
      Log.i(tag, "index is: " + service.fwPacketId + " size is: " + byteStream.size());
      sendMessage(11, mIndex + 1, -1);
      // Wait for the response
      synchronized (service.lock) {
        try {
          // An ack that came before this wait has already moved fwPacketId or set a flag, so it is
          // not waited for again. There is no timeout; abort() also sets a flag and notifies.
          while (service.fwPacketId == sentId && !service.fwAborted && !service.fwUpdateSuccess)
            service.lock.wait();
        } catch (InterruptedException e) {
          Log.d(tag, "Wait receiving timeout ");
        }
      }
      if (service.fwAborted || service.fwUpdateSuccess) {
        break;
      } else {
        if (verbose) Log.d(tag, "Send Next...");
      }
      if (mBytesSend < mFileSize) continue;
      break;
    }
    Log.d(tag, "mAbortUpdate = " + service.fwAborted + " mUpdateCompleted = " + service.fwUpdateSuccess);
    try {
      if (inputStream != null)
        inputStream.close();
    } catch (IOException ex) {
    }
    // Returns true even after abort(); false comes only from a failed block read.
    return true;
  }

  final void abort() {
    // The flag is set before notify() so the woken loop sees it and exits.
    service.fwAborted = true;
    inputStream = null;
    synchronized (service.lock) {
      service.lock.notify();
    }
  }

  final void startUpdate() {
    Thread firmwareUpdateThread = new Thread(new FirmwareUpdateRunnable(this));
    firmwareUpdateThread.start();
  }
}
