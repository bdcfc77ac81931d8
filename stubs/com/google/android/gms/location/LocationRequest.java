// Stand-in for the fused location API's request (device service, not rebuilt).
package com.google.android.gms.location;

/**
 * Only stores its values; the location client stub never reads priority or fastestInterval.
 */
public class LocationRequest {
    public static final int PRIORITY_LOW_POWER = 104;
    public long interval, fastestInterval;
    public int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
