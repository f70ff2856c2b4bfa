// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper), written from this project's callers.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Picking an image from the gallery or the camera. */
public final class CropImage {

    private CropImage() {
    }

    /** A chooser over a gallery pick (image/*), offering a camera capture into its file Uri too. */
    public static Intent getPickImageChooserIntent(Context context) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri(context));
        Intent chooser = Intent.createChooser(gallery, "选择图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /** The file a camera capture is written to. */
    private static Uri captureUri(Context context) {
        return Uri.fromFile(new File(context.getExternalCacheDir(), "camera_capture.jpg"));
    }

    /** The picked image's Uri, or the camera capture's file Uri when the result carries none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return captureUri(context);
        }
        return data.getData();
    }
}
