/*
 * Looks in the fw folder under the storage root for a firmware file of a given type and exact
 * version, and deletes older files of that type. findFirmware reads each file's header through
 * readVersion, which turns bytes 4 to 9 into a "major.minor.debug" string of two-digit lowercase
 * hex fields. The first field is the type. Lower versions of the same type are deleted, the first
 * exact match stops the scan, and newer files or files of other types stay.
 */
package com.android.nir.wsong;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SdcardFirmware {
    private final String tag;

    public SdcardFirmware() {
        this.tag = "SdcardFw";
    }

    /**
     * Find the firmware if it's in the fw folder.
     *
     * @param type    The type number of the firmware.
     * @param version The version string to look for.
     * @return The path of the firmware file.
     * If a file of the same type and version is found in the memory card,
     * its path is returned.
     * Files of the same type with a lower version are deleted.
     * If there's no firmware folder or no matching file, or a file
     * cannot be opened, returns null.
     */
    public String findFirmware(int type, String version) {
        // Find if there's a matching file in the fw folder
        String upgradeFilePath = null;
        File fwFolder = new File(StoragePaths.storageDir + "fw/");
        if (fwFolder.isDirectory()) {
            // Files are visited in listFiles order, so only lower versions seen before the match
            // get deleted.
            File[] files = fwFolder.listFiles();
            for (File f : files) {
                try {
                    InputStream ins = new FileInputStream(f);
                    String newVersion = readVersion(ins);
                    int fwType;
                    int k;
                    // For example, "05.0a.01" splits into "05", "0a" and "01", and the type parses
                    // as 5.
                    String[] types = newVersion.split("\\.");
                    Log.i(tag, "sdcard fw type is:" + types[0]);
                    // The type is written in hex, as readVersion gives it.
                    fwType = Integer.parseInt(types[0], 16);
                    if (fwType == type) {
                        // Both strings are fixed-width lowercase hex, so String order equals
                        // numeric order field by field. The version argument must use the same
                        // format, or it never equals a file's version.
                        k = newVersion.compareTo(version);
                        Log.i(tag, "sdcard fw k:" + k);
                        if (k < 0) {
                            try {
                                ins.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            f.delete();
                        }
                        if (k == 0) {
                            upgradeFilePath = f.getAbsolutePath();
                            break;
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that cannot be opened ends the whole scan, which then returns null
                    // even if a later file would match.
                    break;
                } catch (NumberFormatException e) {
                    // An unreadable file has an empty version and is skipped.
                    e.printStackTrace();
                }
            }
        }

        return upgradeFilePath;
    }

    @SuppressLint("SdCardPath")
    public String readVersion(InputStream ins) {
        String version = "";
        try {
            byte[] bytes = new byte[10];
            // A file shorter than ten bytes leaves the missing bytes zero.
            ins.read(bytes);
            ins.close();
            // Each field adds two signed bytes and keeps the low 8 bits. For example, 0xFF and
            // 0x02 give -1 + 2 = 1, so "1", padded below to "01".
            String major = Integer.toHexString(
                    (bytes[4] + bytes[5]) & 0xFF);
            String minor = Integer.toHexString(
                    (bytes[6] + bytes[7]) & 0xFF);
            String debug = Integer.toHexString((bytes[8] + bytes[9]) & 0xFF);
            if (major.length() < 2) {
                major = "0" + major;
            }
            if (minor.length() < 2) {
                minor = "0" + minor;
            }
            if (debug.length() < 2) {
                debug = "0" + debug;
            }
            version = major + "." + minor + "." + debug;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i(tag, "sdcard fw version is:" + version);
        return version;
    }
}
