/*
 * Asks the system camera, under request code 200, to write its photo to a URI from createImageUri,
 * which is stored in the inherited imageUri field before launch.
 */
package com.zaldeza.connector.utility;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Manager that opens the camera to take a photo
 */
public class CameraPickerManager extends PickerManager {

    public CameraPickerManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = createImageUri();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(takePictureIntent, 200);
    }

}
