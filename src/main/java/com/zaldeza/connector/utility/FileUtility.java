package com.zaldeza.connector.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class FileUtility {

	/** The request code every caller handles in onRequestPermissionsResult. */
	public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;

	/**
	 * True when external storage write permission is held. Otherwise the permission is requested
	 * from context, which must be an Activity, with request code 123, and false is returned.
	 */
	public static boolean checkPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& ContextCompat.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) context,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			return false;
		}
		return true;
	}
}
