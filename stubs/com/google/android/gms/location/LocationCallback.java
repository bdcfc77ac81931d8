// Stand-in for the fused location API's LocationCallback (device service, not rebuilt).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
