/*
 * Checks a file's MD5 against an expected hex value on a background thread and reports the outcome
 * to a Handler: message 1006 on a match, 1007 otherwise. The expected value is upper-cased to
 * match FileMd5's output, so either case is accepted.
 */
package com.android.nir.wsong;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import java.io.File;

@SuppressLint("DefaultLocale")
public class Md5CheckThread extends Thread {
    final FileMd5 md5;
    private Handler handler = null;
    private String filePath = null;
    private String expectedMd5 = null;

    public Md5CheckThread(FileMd5 md5, Handler handler, String filePath, String expectedMd5) {
        super();
        this.md5 = md5;
        this.handler = handler;
        this.filePath = filePath;
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public void run() {
        String fileMd5 = FileMd5.fileMd5(new File(filePath));
        expectedMd5 = expectedMd5.toUpperCase();
        // A missing or unreadable file (null digest), or an expected value that is not 32
        // characters long, counts as a mismatch. expectedMd5 must be non-null.
        if ((expectedMd5.length() == 32) && (fileMd5 != null) && (fileMd5.equals(expectedMd5))) {
            if (handler != null) {
                handler.obtainMessage(1006).sendToTarget();
            }
            Log.i("MD5", "CHECK_MD5_OK");
        } else {
            if (handler != null) {
                handler.obtainMessage(1007).sendToTarget();
            }
            Log.i("MD5", "CHECK_MD5_ERROR");
        }
        super.run();
    }
}
