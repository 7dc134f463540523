package com.zaldeza.connector.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the wait dialog shown while a request runs.
 */
public class CoolProgressDialog {

	/**
	 * Returns the dialog unshown; callers show and dismiss it.
	 */
	public static ProgressDialog custom(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		return progressDialog;
	}
}
