/*
 * Mirrors the bundled model asset tree into the app's external files directory, keeping each
 * file's path relative to that folder. The public copy starts the private recursive walk at the
 * model folder. Each path is listed: a folder recurses into its entries, and a leaf is streamed to
 * disk, replacing any file already there.
 */
package com.quavevex.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyer {

    private static final String assetFolder = "model";

    private final Context context;

    public AssetCopyer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void copy() throws IOException {
        copy(assetFolder);
    }

    private void copy(String path) throws IOException {
        // An entry that lists nothing is a file. Android lists one level of names, Robolectric
        // nested paths; both are relative to path.
        AssetManager assets = context.getAssets();
        String[] entries = assets.list(path);
        if (entries != null && entries.length > 0) {
            for (String entry : entries) {
                copy(path + "/" + entry);
            }
            // A folder has nothing to open itself, so it stops once its entries are done.
            return;
        }
        File target = new File(context.getExternalFilesDir(null), path);
        // If a plain file already sits where a parent folder should be, mkdirs fails and the
        // FileOutputStream below throws.
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
