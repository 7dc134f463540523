// Stand-in for com.google.android.gms.location.LocationServices (Play services location), with its
// FusedLocationProviderApi and SettingsApi as nested classes, over Android's own LocationManager.
// SettingsApi: SUCCESS when the GPS or network provider is on, else RESOLUTION_REQUIRED whose resolution
// opens the system location settings (Settings.ACTION_LOCATION_SOURCE_SETTINGS) for result.
// FusedLocationApi: delivers on the main thread the GPS and network providers' locations.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static final class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            android.location.LocationListener providerListener = listeners.get(listener);
            if (providerListener == null) {
                providerListener = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                };
                listeners.put(listener, providerListener);
            }
            LocationManager locationManager = locationManager(client);
            // The request's priority and fastest interval are not read, and the GPS and network
            // providers are both asked with no minimum distance, so the listener may get fixes
            // from each, unlike Play services, which delivers one fused stream.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, providerListener, Looper.getMainLooper());
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0, providerListener, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener providerListener = listeners.remove(listener);
            if (providerListener != null) {
                locationManager(client).removeUpdates(providerListener);
            }
        }
    }

    public static final class SettingsApi {
        /**
         * The request argument is not read, so only whether a provider is on counts, unlike Play
         * services, which checks the settings the request's location requests need.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager locationManager = locationManager(client);
            Status status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new PendingResult<>(new LocationSettingsResult(status));
        }
    }
}
