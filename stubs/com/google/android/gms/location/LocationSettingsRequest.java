// Stand-in for the fused location API's LocationSettingsRequest (device service, not rebuilt).
package com.google.android.gms.location;

import java.util.List;

public class LocationSettingsRequest {
    public final List<LocationRequest> requests;

    /**
     * Ignores alwaysShow and needBle, which the real request keeps.
     */
    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
        this.requests = requests;
    }
}
