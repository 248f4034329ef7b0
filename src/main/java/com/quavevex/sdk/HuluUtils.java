/*
 * Turns flat float arrays of detection output into screen positions, drawn on a Canvas or returned
 * as PointF objects. Each method mirrors one axis against mHeight, and mirrors the other against
 * mWidth only when frontCamera is true. The point methods also swap each pair's two values, while
 * the rectangle method keeps their order.
 */
package com.quavevex.sdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class HuluUtils {

    /**
     * boundRect holds four floats per box, read as left, top, right, bottom; a remainder after the
     * last full group of four is ignored.
     */
    public static void drawRect(Canvas canvas, float[] boundRect, float mWidth, float mHeight, boolean frontCamera) {

        if(canvas == null) {
            return;
        }
        Paint p = new Paint();
        p.setColor(Color.GREEN);

        // With mWidth 1080 this gives 1080/240 = 4; with mWidth 320 it gives 1, raised to 2.
        int stroke = Math.max((int)mWidth / 240, 2); // stroke width scales with the width, at least 2
        p.setStrokeWidth(stroke);

        float left;
        float top;
        float right;
        float bottom;


        p.setStyle(Paint.Style.STROKE);

        int boundNum = boundRect.length / 4;
        if(frontCamera) {
            for(int i = 0; i < boundNum; i++) {
                /**
                 *  由于相机预览是旋转90度的，所以需要对 x， y坐标进行转换, 并且只旋转90度, 可能存在摄像头安装角度不同造成的误差
                 *  又由于前后置摄像头旋转角度不同, 所以分代码分别处理
                 */
                left = mHeight - boundRect[i*4 +0];
                // With mHeight 1920, mWidth 1080 and box (100, 200, 300, 400), this gives left
                // 1820, top 880, right 1620, bottom 680.
                top = mWidth - boundRect[i*4 +1];
                right = mHeight -  boundRect[i*4 +2];
                bottom = mWidth - boundRect[i*4 +3];

                canvas.drawRect(left, top, right, bottom, p);
            }
        } else {

            for(int i = 0; i < boundNum; i++) {
                left = mHeight - boundRect[i*4 +0];
                // Back camera: only the horizontal values are mirrored, and top and bottom pass
                // through unchanged.
                top  = boundRect[i*4 +1];
                right =  mHeight -  boundRect[i*4 +2];
                bottom = boundRect[i*4 +3];

                canvas.drawRect(left, top, right, bottom, p);
            }

        }
    }


    /**
     * points holds (x, y) pairs; each becomes a radius-5 circle drawn with the caller's paint.
     */
    public static void drawPoints(Canvas canvas, Paint p, float[] points, float mWidth, float mHeight, boolean frontCamera) {
        if(canvas == null) {
            return;
        }

        int pointNum = points.length / 2;
        float x;
        float y;
        if(frontCamera) {
            for(int i = 0; i < pointNum; i++) {
                /**
                 *  由于相机预览是旋转90度的，所以需要对 x， y坐标进行转换, 并且只旋转90度, 可能存在摄像头安装角度不同造成的误差
                 *  又由于前后置摄像头旋转角度不同, 所以分代码分别处理
                 */
                x = mHeight - points[i*2 + 1];
                // With mHeight 1920, mWidth 1080 and point (100, 300), this gives x 1620, y 980.
                y = mWidth  - points[i*2 + 0];

                canvas.drawCircle(x, y, 5, p);
            }
        } else {
            for(int i = 0; i < pointNum; i++) {
                x = mHeight - points[i*2 + 1];
                // Back camera: the same point (100, 300) gives (1620, 100).
                y = points[i*2 + 0];

                canvas.drawCircle(x, y, 5, p);
            }

        }

    }


    /**
     * Uses the same mapping as drawPoints but returns one PointF per pair instead of drawing.
     */
    public static PointF[] getPoints(float[] points, int mWidth, int mHeight, boolean frontCamera) {

        int pointNum = points.length / 2;
        PointF[] pointDatas = new PointF[pointNum];

        float x;
        float y;

        if(frontCamera) {
            for(int i = 0; i < pointNum; i++) {
                /**
                 *  由于相机预览是旋转90度的，所以需要对 x， y坐标进行转换, 并且只旋转90度, 可能存在摄像头安装角度不同造成的误差
                 *  又由于前后置摄像头旋转角度不同, 所以分代码分别处理
                 */
                x = mHeight - points[i*2 + 1];
                y = mWidth  - points[i*2 + 0];

                pointDatas[i] = new PointF(x,y);
            }
        } else {
            for(int i = 0; i < pointNum; i++) {
                x = mHeight - points[i*2 + 1];
                y = points[i*2 + 0];

                pointDatas[i] = new PointF(x,y);
            }

        }

        // An odd-length input loses its last value, since pointNum rounds down.
        return pointDatas;

    }


}
