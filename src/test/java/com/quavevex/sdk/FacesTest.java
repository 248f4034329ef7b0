/*
 * Runs Faces end to end under Robolectric in one test. getInstance must fail while a plain file
 * blocks the model folder, then copy the model assets byte for byte and keep returning the same
 * instance. The same instance must then find a bright box in a tiny NV21 frame, and forget it
 * after changeCamera or a blank frame.
 */
package com.quavevex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacesTest {

    // Faces is a singleton, so the whole chain runs in one test.
    @Test
    public void getInstanceCopiesTheModelsThenDetectsTheBrightBox() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File blocker = new File(app.getExternalFilesDir(null), "model");
        // A file named model takes the place of the folder that the assets are copied into, so the
        // first getInstance cannot copy them.
        blocker.createNewFile();
        assertThrows(IllegalStateException.class, () -> Faces.getInstance(app));
        blocker.delete();
        Faces faces = Faces.getInstance(app);
        for (String model : new String[] {"model/model/main_clm_general.txt",
                "model/classifiers/result_aflw1w_4w_iter160_far6_notEnd.bin"}) {
            assertArrayEquals(app.getAssets().open(model).readAllBytes(),
                    Files.readAllBytes(new File(app.getExternalFilesDir(null), model).toPath()));
        }
        assertSame(faces, Faces.getInstance(app));

        // 8x6 NV21: luma bright in columns 2..5 of rows 1..3; the bright chroma is not luma.
        byte[] frame = new byte[8 * 6 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // The first 48 bytes are luma (8 by 6), and the last 24 are chroma set bright. For
            // example, i = 10 is row 1, column 2, so it is bright; i = 8 is column 0, so it stays
            // 0.
            frame[i] = i >= 48 || (i / 8 >= 1 && i / 8 <= 3 && i % 8 >= 2 && i % 8 <= 5) ? (byte) 200 : 0;
        }
        float[] none = {};
        // Corners (2,1), (5,1), (5,3) and (2,3) come as column-row pairs, then the centre
        // ((2+5)/2, (1+3)/2) = (3.5, 2).
        assertArrayEquals(new float[] {2, 1, 5, 1, 5, 3, 2, 3, 3.5f, 2}, faces.detect(frame, 8, 6, 90), 0);
        // The stored rectangle gives row 1, column 2 to row 3, column 5, with rows before columns.
        assertArrayEquals(new float[] {1, 2, 3, 5}, faces.getRect(), 0);
        faces.changeCamera();
        assertArrayEquals(none, faces.getRect(), 0);

        faces.detect(frame, 8, 6, 90);
        // An all-zero frame has no bright box, so it returns nothing and also clears the box found
        // just before.
        assertArrayEquals(none, faces.detect(new byte[72], 8, 6, 90), 0);
        assertArrayEquals(none, faces.getRect(), 0);
    }
}
