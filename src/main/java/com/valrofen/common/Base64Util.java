/*
 * Converts between Android bitmaps and Base64 strings. bitmapToBase64 compresses a bitmap to JPEG
 * and puts a MIME label before the encoding. base642Bitmap drops everything up to the first comma
 * and decodes the rest back into a bitmap.
 */
package com.valrofen.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

public class Base64Util {
    /**
     * Bitmap 转 base64
     *
     * @param bitmap
     * @param quality 压缩的质量
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap,int quality) {
        // Stays null when the bitmap is null or compression throws, so callers get null in both
        // cases.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // quality uses Bitmap.compress's 0–100 scale, and the output is always JPEG
                // whatever the source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // The prefix holds exactly one comma and Base64 output holds none, so
                // base642Bitmap's split on "," finds the payload at index 1.
                result ="image/jpeg;base64,"+ Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64 转为 bitmap--非压缩
     *
     * @param base64Data
     * @return bitmap
     *
     */
    public static Bitmap base642Bitmap(String base64Data) {
        Objects.requireNonNull(base64Data);
        // Input with no comma throws ArrayIndexOutOfBoundsException, because split then returns a
        // single element.
        byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
