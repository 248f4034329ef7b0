/*
 * Checks how HuluUtils maps frame coordinates onto a turned preview for back and front cameras.
 * The drawing tests paint onto 100 by 200 bitmaps and read single pixels back, and a third test
 * checks getPoints directly.
 */
package com.quavevex.sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuluUtilsTest {

    // The preview is turned: mHeight (100) wide, mWidth (200) high.
    private static Bitmap screen() {
        return Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void drawRectMapsTheBoxForEachCamera() {
        float[] box = {20, 30, 60, 90, 1};
        Bitmap back = screen();
        Bitmap front = screen();
        // For both cameras, x is mirrored across the 100 width: box values 20 and 60 become 80 and
        // 40. Only the front camera also mirrors y across the 200 height: 30 and 90 become 170 and
        // 110.
        HuluUtils.drawRect(new Canvas(back), box, 200, 100, false);
        HuluUtils.drawRect(new Canvas(front), box, 200, 100, true);
        // x 40..80; y 30..90 (back), 110..170 (front)
        assertEquals(Color.GREEN, back.getPixel(40, 60));
        // y 140 lies outside the back box's 30..90 range, so that pixel stays transparent.
        assertEquals(0, back.getPixel(40, 140));
        assertEquals(Color.GREEN, front.getPixel(40, 140));
        // (60,140) lies inside the front box but not on its edge, so the box is drawn as an
        // outline, not filled.
        assertEquals(0, front.getPixel(60, 140));

        // A null canvas must return without throwing.
        HuluUtils.drawRect(null, box, 200, 100, true);
    }

    @Test
    public void drawPointsDrawsInThePaintAtTheMappedPoint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Bitmap back = screen();
        Bitmap front = screen();
        // The point (30,20) goes to (100-20, 30) = (80,30) for the back camera and to (80, 200-30)
        // = (80,170) for the front.
        HuluUtils.drawPoints(new Canvas(back), paint, new float[] {30, 20}, 200, 100, false);
        HuluUtils.drawPoints(new Canvas(front), paint, new float[] {30, 20}, 200, 100, true);
        assertEquals(Color.RED, back.getPixel(80, 30));
        assertEquals(Color.RED, front.getPixel(80, 170));
    }

    @Test
    public void getPointsMapsPairsForEachCamera() {
        float[] points = {100, 200, 7};
        // Only whole pairs count, so the trailing 7 is dropped. Front gives (1080-200, 1920-100) =
        // (880,1820), and back keeps y at 100.
        PointF[] front = HuluUtils.getPoints(points, 1920, 1080, true);
        assertEquals(1, front.length);
        assertEquals(new PointF(880, 1820), front[0]);
        assertEquals(new PointF(880, 100), HuluUtils.getPoints(points, 1920, 1080, false)[0]);
    }
}
