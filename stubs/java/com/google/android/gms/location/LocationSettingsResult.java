// Stand-in for com.google.android.gms.location.LocationSettingsResult (Play services location).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Always empty here; Play services reports provider states.
     */
    public LocationSettingsStates getLocationSettingsStates() {
        return new LocationSettingsStates();
    }
}
