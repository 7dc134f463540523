package com.zaldeza.connector.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class RealPathUtil {

	/**
	 * A file path for a picked uri. A file uri gives its own path; a content uri gives the
	 * provider's data path when it reports one. Otherwise the content is copied into the cache
	 * folder under its display name (or the uri's last segment) and that copy's path is returned.
	 */
	public static String getRealPath(Uri uri, Context context) throws IOException {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String name = uri.getLastPathSegment();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (data >= 0 && cursor.getString(data) != null) {
						return cursor.getString(data);
					}
					int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
					if (displayName >= 0 && cursor.getString(displayName) != null) {
						name = cursor.getString(displayName);
					}
				}
			} finally {
				cursor.close();
			}
		}
		File copy = new File(context.getCacheDir(), new File(name).getName());
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			OutputStream out = new FileOutputStream(copy);
			try {
				IOUtils.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return copy.getPath();
	}

	/**
	 * The file's size as text: "12.34 KB" below 1 MB, else "1.23 MB". An empty or missing file
	 * gives "0.00 KB".
	 */
	public static String getFileSize(String path) {
		double kb = new File(path).length() / 1024.0;
		if (kb < 1024) {
			return String.format(Locale.US, "%.2f KB", kb);
		}
		return String.format(Locale.US, "%.2f MB", kb / 1024);
	}
}
