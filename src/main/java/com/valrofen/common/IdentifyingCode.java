/*
 * Singleton picture captcha: createBitmap makes a new 4-character code, stores it in the shared
 * field code and draws it, and getCode then returns that last code, so the picture must be drawn
 * before the user's answer is checked. Each call replaces the previous code, and getCode gives ""
 * before the first picture. The character set leaves out 0, 1, I, O, i, l and o.
 */
package com.valrofen.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Local picture captcha: createBitmap draws a new random code, getCode returns the code of the
 * last picture drawn.
 */
public class IdentifyingCode {
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static IdentifyingCode instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized IdentifyingCode getInstance() {
        if (instance == null) {
            instance = new IdentifyingCode();
        }
        return instance;
    }

    /**
     * A 4-character code on a 200 x 70 px picture with noise lines and dots.
     */
    public Bitmap createBitmap() {
        int width = 200;
        int height = 70;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(44);
        paint.setFakeBoldText(true);
        // With 4 characters, step is 200 / 5 = 40, so character i starts at 40 * i + 20 plus 0 to
        // 9 px of jitter. The last character starts at 140 to 149, which leaves room for its
        // width.
        int step = width / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // The skew ranges from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            // The baseline y is 35 + 15 + (0..9) - 5, which is 45 to 54 px in the 70 px picture.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f + random.nextInt(10), height / 2f + 15 + random.nextInt(10) - 5, paint);
        }

        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        for (int i = 0; i < 60; i++) {
            paint.setColor(randomColor());
            canvas.drawPoint(random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Keeping each channel below 160 keeps text, lines and dots darker than the light grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
