package com.quanetix.cjz.customView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageOptions;

public class CropImageWraper {


    /**
     * The source is stored as given, even when null, and goes into the intent bundle unchanged.
     */
    public static CropImageWraperBuilder activity(Uri source) {
        return new CropImageWraperBuilder(source);
    }

    /**
     * The builder class for crop-image intent to open {@link CropImageWrapActivity} with the wanted
     * parameters.
     */
    public static final class CropImageWraperBuilder {

        private final CropImageOptions mOptions;

        @Nullable
        private final Uri mSource;

        /** Intent extra key of the bundle holding the source and the options */
        static final String BUNDLE_KEY = "bundle";

        /** Creates a builder for cropping an image for the given URI. */
        private CropImageWraperBuilder(@Nullable Uri source) {
            mSource = source;
            mOptions = new CropImageOptions();
        }

        /** Set whether to maintain a fixed aspect ratio for the initial crop area */
        public CropImageWraperBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mOptions.fixAspectRatio = fixAspectRatio;
            // Fixing the ratio always turns auto-zoom off. Call setAutoZoomEnabled(true)
            // afterwards to get it back.
            setAutoZoomEnabled(false);
            return this;
        }

        /** Sets the initial aspect ratio to {@code aspectRatioX/aspectRatioY}. */
        @SuppressWarnings("UnusedReturnValue")
        public CropImageWraperBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            mOptions.aspectRatioX = aspectRatioX;
            mOptions.aspectRatioY = aspectRatioY;
            // Setting a ratio always fixes it, overriding an earlier setFixAspectRatio(false).
            mOptions.fixAspectRatio = true;
            return this;
        }

        /** Sets whether rotation by 90 degrees counter clockwise should be allowed */
        public CropImageWraperBuilder setAllowCounterRotation(boolean allowCounterRotation) {
            mOptions.allowCounterRotation = allowCounterRotation;
            return this;
        }

        /**
         * Sets whether, during a crop operation, the crop window should automatically zoom in to fill as
         * much of the view as possible.
         */
        public CropImageWraperBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            mOptions.autoZoomEnabled = autoZoomEnabled;
            return this;
        }



        /** Start {@link CropImageWrapActivity} using builder args with activity context. */
        public void start(@NonNull Activity activity) {
            // The options are validated here and again inside getIntent.
            mOptions.validate();
            // Both start methods use request code 203, so onActivityResult must match on it.
            activity.startActivityForResult(getIntent(activity), 203);
        }

        /**
         * Start {@link CropImageWrapActivity} using builder args with fragment context. This
         * forces the API level to be 11.
         */
        @RequiresApi(11)
        public void start(@NonNull Context context, @NonNull Fragment fragment) {
            // This path skips the direct validate() call; getIntent still runs it.
            fragment.startActivityForResult(getIntent(context), 203);
        }

        /** Create {@link CropImageWrapActivity} intent using builder args. */
        public Intent getIntent(@NonNull Context context) {
            return getIntent(context, CropImageWrapActivity.class);
        }

        /**
         * Create {@link CropImageWrapActivity} intent using builder args.
         *
         * @param context activity context
         * @param cls custom activity class
         */
        public Intent getIntent(@NonNull Context context, @Nullable Class<?> cls) {
            mOptions.validate();

            Intent intent = new Intent();
            intent.setClass(context, cls);
            Bundle bundle = new Bundle();
            // Source and options go in a nested bundle under BUNDLE_KEY, not as top-level extras.
            // The receiving activity must read them back with these exact keys.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", mSource);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", mOptions);
            intent.putExtra(BUNDLE_KEY, bundle);
            return intent;
        }
    }
}
