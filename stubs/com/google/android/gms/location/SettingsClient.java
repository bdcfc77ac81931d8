// Stand-in for the fused location API's SettingsClient (device service, not rebuilt): the settings
// meet a request when Android's location is on; otherwise the failure's resolution opens the
// location settings screen.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    public final Activity activity;

    public SettingsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        // Checks only that location is on; the real client weighs request priority.
        if (manager.isLocationEnabled()) return Tasks.forResult(new LocationSettingsResponse());
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)));
    }
}
