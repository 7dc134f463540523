// Stand-in for com.google.android.gms.location.LocationSettingsStates (Play services location); the app
// reads none of its states.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    LocationSettingsStates() {
    }
}
