// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper 2.x), which no registry here
// serves. activity(uri)...start(context, fragment) starts CropImageActivity for result with request code 203;
// its result carries the cropped file's uri as data, or (with result code 204) the error as an extra.
// The border colour and scale type only style the library's crop window, which the stand-in does not show.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_OVAL = "CROP_IMAGE_EXTRA_OVAL";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR)) : null;
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private boolean oval;
        private int aspectX;
        private int aspectY;
        private boolean fixAspectRatio;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            oval = cropShape == CropImageView.CropShape.OVAL;
            return this;
        }

        public ActivityBuilder setBorderLineColor(int borderLineColor) {
            return this;
        }

        public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
            return this;
        }

        /**
         * Neither value is checked: a zero or negative ratio makes CropImageActivity keep the
         * whole image, whereas the library's start throws IllegalArgumentException for it.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class).setData(source).putExtra(EXTRA_OVAL, oval);
            if (fixAspectRatio) {
                intent.putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY);
            }
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
