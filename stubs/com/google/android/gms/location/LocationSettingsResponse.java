// Stand-in for the fused location API's LocationSettingsResponse (device service, not rebuilt).
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
