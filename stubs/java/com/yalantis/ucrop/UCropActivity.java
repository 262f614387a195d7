// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity), for running here.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen started by UCrop.start. It loads the source image, cuts the largest centred
 * part with the requested aspect ratio, scales it down to fit the max result size and shows it.
 * "确定" writes it to the output Uri as JPEG and returns RESULT_OK with that Uri
 * (UCrop.EXTRA_OUTPUT_URI, plus the width and height); "取消" or back returns RESULT_CANCELED.
 * A source that cannot be read or an output that cannot be written returns UCrop.RESULT_ERROR
 * with the exception under UCrop.EXTRA_ERROR.
 */
public class UCropActivity extends Activity {
    private static final int MAX_SOURCE_SIDE = 4096;
    private Bitmap cropped;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) throw new IllegalArgumentException("Both input and output Uri must be specified");
            Bitmap source = load(input);
            if (source == null) throw new IOException("Cannot decode image " + input);
            // In this stub the crop is always the largest centred part of the requested ratio,
            // fixed before anything is shown, whereas in uCrop the user chooses the region.
            cropped = crop(source, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (Exception e) {
            fail(e);
            return;
        }
        // This stub's screen is only a preview with a cancel and a confirm button, while uCrop's
        // own screen has a crop frame where the user can move, zoom and rotate the image before
        // confirming.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(cropped);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void save() {
        try {
            OutputStream out;
            if ("file".equals(output.getScheme())) {
                File f = new File(output.getPath());
                if (f.getParentFile() != null) f.getParentFile().mkdirs();
                out = new FileOutputStream(f);
            } else {
                out = getContentResolver().openOutputStream(output);
                if (out == null) throw new IOException("Cannot write " + output);
            }
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG encoding failed");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        // uCrop's result Intent also carries the crop aspect ratio and the crop's X and Y offsets,
        // but this stub puts in only the Uri, width and height.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight()));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }

    private Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream s = open(uri)) {
            BitmapFactory.decodeStream(s, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        while (side / opts.inSampleSize > MAX_SOURCE_SIDE) opts.inSampleSize *= 2;
        try (InputStream s = open(uri)) {
            return BitmapFactory.decodeStream(s, null, opts);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream s = getContentResolver().openInputStream(uri);
        if (s == null) throw new IOException("Cannot open " + uri);
        return s;
    }

    /** Centre crop to ratioX:ratioY (when both are > 0), then scale down to fit maxW x maxH (when > 0). */
    static Bitmap crop(Bitmap src, float ratioX, float ratioY, int maxW, int maxH) {
        int w = src.getWidth(), h = src.getHeight(), x = 0, y = 0;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (w > h * ratio) {
                int nw = Math.max(1, Math.round(h * ratio));
                x = (w - nw) / 2;
                w = nw;
            } else {
                int nh = Math.max(1, Math.round(w / ratio));
                y = (h - nh) / 2;
                h = nh;
            }
        }
        float scale = 1f;
        if (maxW > 0 && w > maxW) scale = Math.min(scale, (float) maxW / w);
        if (maxH > 0 && h > maxH) scale = Math.min(scale, (float) maxH / h);
        Bitmap part = Bitmap.createBitmap(src, x, y, w, h);
        if (scale >= 1f) return part;
        return Bitmap.createScaledBitmap(part, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
