/*
 * Downloads one URL to a file under the shared storage root on its own thread and reports progress
 * through a Handler. run holds the given lock for the whole transfer, so threads sharing one lock
 * object download one after another. downloadFile opens the connection and posts message 1001 with
 * the content length. writeStreamToFile then creates the folder and file, copies the stream in 1
 * KB chunks and posts 1002 with the running byte count after each chunk. Any failure posts 1003.
 */
package com.android.nir.wsong;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
    private String url;
    private String savePath;
    private String fileName;
    private Handler handler;
    /**
     * Monitor held for the whole download; sharing it between threads serializes their transfers.
     */
    private Object lock;

    public DownloadThread(Object pLock, Handler pHandler, String pUrl, String pSavePath, String pFileName) {
        url = pUrl;
        fileName = pFileName;
        savePath = pSavePath;
        handler = pHandler;
        lock = pLock;
    }

    @Override
    public void run() {
        synchronized (lock) {
            downloadFile(url, savePath, fileName);// 第二个参数为你想要保存的文件夹路径，第三个参数为你下载的文件在服务器上的名字
        }
        super.run();
    }

    public int downloadFile(String urlStr, String path, String filName) {
        /**
         * 下载成功，函数返回零 下载失败，返回负一
         *
         */
        InputStream inputStream = null;
        HttpURLConnection con = null;
        File resultFile = null;

        try {

            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();

            // getContentLength connects the request. It is -1 when the server sends no length, and
            // that value is still passed on as arg1.
            int contentLength = con.getContentLength();
            Log.i("Appupdate", "ContentLength is :" + contentLength);
            handler.obtainMessage(1001, contentLength, 0).sendToTarget();

            inputStream = con.getInputStream();
            // A failure inside writeStreamToFile is handled there: it posts 1003 and returns null.
            // So only connection errors reach the catch below, and each failure posts 1003 once.
            resultFile = writeStreamToFile(path, filName, inputStream, contentLength);
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1003).sendToTarget();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns 0 only when writeStreamToFile returned a file; run ignores this result.
        if (resultFile == null) {
            return -1;
        } else {
            return 0;
        }

    }

    /*
     * 在SDcard的目录下创建文件
     */
    public File createSdFile(String path) throws IOException {
        // path must already include the file name because it is appended to the storage root
        // unchanged. An existing file is reused, and the caller's FileOutputStream then overwrites
        // it.
        File file = new File(StoragePaths.storageDir + path);
        Log.i("createSDFile", file.getAbsolutePath());
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
    /*
     * 将流写入文件
     */

    public File writeStreamToFile(String path, String fileName, InputStream inStream, int contentLength) {
        File file = null;
        OutputStream outStream = null;
        int byteRead = 0;
        int contentRead = 0;

        try {
            createSdDir(path);
            // path and fileName are joined with no separator, so path must end in one.
            file = createSdFile(path + fileName);
            outStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];

            while ((byteRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, byteRead);
                contentRead += byteRead;
                Log.i("Appupdate", "down load :" + contentRead);
                handler.obtainMessage(1002, contentRead, 0).sendToTarget();
                outStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(1003).sendToTarget();
            // A partial file is no result.
            file = null;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /*
     * 在SD卡上创建文件夹
     */

    public boolean createSdDir(String path) {
        boolean bFlag = true;
        // Only this folder and its direct parent are created, with mkdir rather than mkdirs. A
        // path two or more missing levels deep returns false, the caller ignores that, and file
        // creation then fails.
        File dir = new File(StoragePaths.storageDir + path);
        Log.i("createSDDir", dir.getAbsolutePath());
        if (dir.exists() && dir.isDirectory()) {
            bFlag = true;
        } else {
            File dirFather = new File(dir.getParent());
            if (!dirFather.exists()) {
                dirFather.mkdir();
            }
            bFlag = dir.mkdir();
        }
        return bFlag;
    }
}
