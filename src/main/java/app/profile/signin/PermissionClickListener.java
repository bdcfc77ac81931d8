/*
 * Dialog button handler whose behavior is fixed by the action code given at construction: 0 asks
 * the activity to request location settings. Any other value cancels the dialog and opens this
 * app's system settings page for a result with request code 101.
 */
package app.profile.signin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velrevio.groupsforface.notifications.addgroup;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final addgroup activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.requestLocationSettings();
                break;
            default:
                dialog.cancel();
                Intent appInfo = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts("package", name, null) builds the package: URI that
                // ACTION_APPLICATION_DETAILS_SETTINGS needs to show this app's page.
                appInfo.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(appInfo, 101);
                break;
        }
    }

    public PermissionClickListener(addgroup activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
