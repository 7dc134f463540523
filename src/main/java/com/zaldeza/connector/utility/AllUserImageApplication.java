package com.zaldeza.connector.utility;

import android.app.Application;

import java.util.HashMap;

/**
 * The app's Application class (named in the manifest). It holds the app-wide map of connection
 * id to profile image url.
 */
public class AllUserImageApplication extends Application {

	private HashMap<String, String> myMap = new HashMap<String, String>();

	public HashMap<String, String> getMyMap() {
		return myMap;
	}
}
