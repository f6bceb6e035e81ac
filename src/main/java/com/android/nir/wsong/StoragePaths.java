package com.android.nir.wsong;

import android.os.Environment;

/**
 * Shared external-storage root, ending in a slash, so callers append relative paths directly.
 */
public class StoragePaths {
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + "/FunLive/";
}
