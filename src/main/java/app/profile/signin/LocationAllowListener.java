/*
 * On confirm, records consent to share location in preferences, stores the given Location in the
 * group model and turns the location switch on.
 */
package app.profile.signin;

import android.content.DialogInterface;
import android.location.Location;

import com.velrevio.groupsforface.notifications.addgroup;

public final class LocationAllowListener implements DialogInterface.OnClickListener {
    public final addgroup activity;
    public final Location location;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.prefs.edit().putBoolean("allowshareloc", true).apply();
        // Latitude and longitude are joined by ">>", so 12.5 and -3.25 become "12.5>>-3.25".
        activity.groupModel.location = location.getLatitude() + ">>" + location.getLongitude();
        activity.locationSwitch.setChecked(true);
    }

    public LocationAllowListener(addgroup activity, Location location) {
        this.activity = activity;
        this.location = location;
    }
}
