/*
 * Reads the source Uri and crop options from one bundle extra, decodes the whole image into a
 * single Bitmap and shows it, then on either button writes a result and finishes. crop() is the
 * only place the options are applied, and it reads just fixAspectRatio and the two aspect ratio
 * values.
 */
package com.quanetix.cjz.customView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.quanetix.cjz.R;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opened by {@link CropImageWraper}: shows the source image; 确定 crops it to the options' aspect
 * ratio (centered, the largest such rect) when fixAspectRatio is set, else keeps it whole, saves a
 * JPEG in the cache folder and returns its file Uri as the result data. 取消 or back returns
 * RESULT_CANCELED.
 */
public class CropImageWrapActivity extends AppCompatActivity implements View.OnClickListener {
    private Bitmap mSource;
    private CropImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image_wrap);
        // The bundle sits under CropImageWraper's BUNDLE_KEY, and its two parcelables are read by
        // fixed key names, so whoever fills it must use the same names.
        Bundle bundle = getIntent().getBundleExtra(CropImageWraper.CropImageWraperBuilder.BUNDLE_KEY);
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        mOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // Decoded at full size; a stream the decoder cannot read leaves mSource null.
            mSource = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ((ImageView) findViewById(R.id.ImageV_crop)).setImageBitmap(mSource);
        findViewById(R.id.TextV_cancel).setOnClickListener(this);
        findViewById(R.id.TextV_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TextV_confirm) {
            // The timestamp in the name gives each confirm its own file in the cache folder.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop() {
        if (!mOptions.fixAspectRatio) {
            return mSource;
        }
        int w = mSource.getWidth();
        int h = mSource.getHeight();
        int cw = w;
        // Long arithmetic keeps width times ratio from overflowing int. Example: 1000x800 at 1:1
        // gives height 1000, more than 800, so height becomes 800 and width 800.
        int ch = (int) ((long) w * mOptions.aspectRatioY / mOptions.aspectRatioX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * mOptions.aspectRatioX / mOptions.aspectRatioY);
        }
        // The offsets centre the rect: for that example (1000 - 800) / 2 = 100 from the left and 0
        // from the top.
        return Bitmap.createBitmap(mSource, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
