// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo.cropper), written from this project's callers.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/** The crop settings CropImageWraper passes to CropImageWrapActivity. */
public class CropImageOptions implements Parcelable {
    /**
     * This stub has only these five settings, and validate checks only the aspect ratio. The
     * library's CropImageOptions parcels many more settings and checks more of them.
     */
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean allowCounterRotation;
    public boolean autoZoomEnabled = true;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        fixAspectRatio = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        allowCounterRotation = in.readByte() != 0;
        autoZoomEnabled = in.readByte() != 0;
    }

    /** Rejects a non-positive aspect ratio. */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive: " + aspectRatioX + ":" + aspectRatioY);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (allowCounterRotation ? 1 : 0));
        dest.writeByte((byte) (autoZoomEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
