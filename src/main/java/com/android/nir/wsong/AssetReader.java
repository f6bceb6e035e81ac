/*
 * Opens a file from the app's assets by exact name, searching only the top level of the assets
 * folder, not subfolders. It returns null when no name matches or listing fails, and the caller
 * must close the stream it gets back.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private final String tag;

    public AssetReader() {
        this.tag = "GetAsset";
    }

    public InputStream openAsset(Context context, String fileName) {
        InputStream ins = null;
        AssetManager assMan = context.getAssets();
        try {
            String[] files = assMan.list("");
            int i = 0;
            int len = files.length;
            if (len > 0) {
                for (i = 0; i < len; i++) {
                    if (fileName.equals(files[i])) {
                        ins = assMan.open(files[i]);
                        return ins;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ins;
    }
}
