/*
 * Computes MD5 digests of a file or stream as 32-character uppercase hex strings. fileMd5 checks
 * the file, opens it and hands the stream to streamMd5, which feeds 1 KB chunks into the digest
 * and formats the result with toHexString. Every failure is logged and yields null instead of
 * throwing.
 */
package com.android.nir.wsong;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5 {


    public FileMd5() {
    }

    public static String fileMd5(File file) {
        String md5 = null;
        InputStream in = null;
        // A missing path or a directory returns null without opening anything.
        if (file.exists() && file.isFile()) {
            try {
                in = new FileInputStream(file);
                md5 = streamMd5(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return md5;
    }

    public static String streamMd5(InputStream inputStream) {
        String md5 = null;
        if (inputStream != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[1024];
                int length = -1;
                // The stream is read to its end but not closed here; fileMd5 closes its own
                // stream.
                while ((length = inputStream.read(buffer)) != -1) {
                    md.update(buffer, 0, length);
                }
                md5 = toHexString(md.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    public static String toHexString(byte[] b) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] out = new char[b.length * 2];
        int i, j = 0;
        for (int k = 0; k < b.length; k++) {
            // Masking the sign-extended int keeps each nibble in 0..15. For example, byte -91
            // (0xA5) gives 0xA0 >>> 4 = 10, which is 'A', then 5, which is '5'.
            i = b[k];
            out[j++] = hexDigits[(0xf0 & i) >>> 4];
            out[j++] = hexDigits[0x0f & i];

        }
        return new String(out);
    }

}
