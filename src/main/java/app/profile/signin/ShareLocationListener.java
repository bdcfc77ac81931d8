/*
 * Positive button of addgroup's location consent dialog: it stores the consent in prefs, writes
 * the location into the group being edited, and ticks the location switch.
 */
package app.profile.signin;

import android.content.DialogInterface;

import com.velrevio.groupsforface.notifications.addgroup;

/**
 * Allows sharing the saved location ("lat", "lng") with the group, and remembers the consent.
 */
public final class ShareLocationListener implements DialogInterface.OnClickListener {
    public final addgroup activity;
    public final String[] location;

    public ShareLocationListener(addgroup activity, String[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.edit().putBoolean("allowshareloc", true).apply();
        // For example {"31.7", "35.2"} becomes "31.7>>35.2", the lat>>lng form that
        // GroupItem.location holds.
        activity.groupModel.location = location[0] + ">>" + location[1];
        activity.locationSwitch.setChecked(true);
    }
}
