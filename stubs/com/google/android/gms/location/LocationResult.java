// Stand-in for the fused location API's result (device service, not rebuilt): n holds the fixes.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public class LocationResult {
    public final List<Location> n;

    public LocationResult(Location location) {
        n = Collections.singletonList(location);
    }
}
