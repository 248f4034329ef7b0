/*
 * Wraps a native face library as a lazily created shared instance. The first getInstance call runs
 * the asset copy, then the constructor passes two model paths under the app's external files
 * directory to native init. Later calls return the same instance, whose native methods take NV21
 * frames and return float arrays.
 */
package com.quavevex.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Faces {
    static {
        // Runs once at class load, so the library is bound before any native method can be called.
        System.loadLibrary("sdk-lib");
    }

    private native void init(String modelPath, String modelDetection);

    public native float[] getRect();

    public native float[] detect(byte[] nv21, int width, int height, int degree);

    public native void changeCamera();

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static Faces faces;

    private static final String faceModel = "model/model/main_clm_general.txt";
    private static final String modelDetection = "model/classifiers/result_aflw1w_4w_iter160_far6_notEnd.bin";

    private Faces(Context context) {
        // The root ends with the separator, so the relative model paths can be appended directly.
        String root = context.getApplicationContext().getExternalFilesDir(null).getPath() + File.separator;
        init(root + faceModel, root + modelDetection);
    }

    public static Faces getInstance(Context context) {
        if (faces == null) {
            try {
                // The model files are copied before the constructor hands their paths to init. A
                // failed copy throws, and no instance is built.
                new AssetCopyer(context).copy();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            faces = new Faces(context);
        }

        return faces;
    }


}
