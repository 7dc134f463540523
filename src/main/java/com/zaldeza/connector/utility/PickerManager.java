package com.zaldeza.connector.utility;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Base of the managers that start an app to pick an image for the given activity.
 */
public abstract class PickerManager {

	protected Activity activity;
	/** Where the picked or taken image is written. */
	protected Uri imageUri;

	public PickerManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A new, empty entry in the shared image store.
	 */
	protected Uri createImageUri() {
		return activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
	}

	protected abstract void launchCamera();
}
