package com.zaldeza.connector.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location for the sign-in request.
 */
public class FetchLocation {

	private Context context;
	private Location location;

	public FetchLocation(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the last known location of the first enabled provider that has one. Without location
	 * permission nothing is kept.
	 */
	public void showLocation() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : locationManager.getProviders(true)) {
				location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The kept location as "latitude,longitude", or "" when none is known.
	 */
	public String updateUI() {
		if (location == null) {
			return "";
		}
		return location.getLatitude() + "," + location.getLongitude();
	}
}
