// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper 2.x): only the option
// enums the app passes to CropImage.ActivityBuilder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum CropShape {
        RECTANGLE, OVAL
    }

    public enum ScaleType {
        CENTER
    }
}
