// Stand-in for the fused location API's request (device service, not rebuilt).
package com.google.android.gms.location;

public class LocationRequest {
    public long interval, fastestInterval;
    public int priority;

    /** create */
    public static LocationRequest r() {
        return new LocationRequest();
    }

    /** setInterval */
    public LocationRequest t(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest s(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** setPriority */
    public LocationRequest u(int priority) {
        this.priority = priority;
        return this;
    }
}
