/*
 * Handles buttons of MainActivity dialogs, with the mode given by the caller picking the action.
 * Modes 0 to 2 mark that a choice was made and call loadRooms(0) when a HomeViewModel exists.
 * Modes 1 and 2 also store their answer under "onetimeask". Any other mode opens the system
 * app-details settings page for this package.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.groups.handlers.HomeViewModel;

import com.velrevio.groupsforface.MainActivity;

import java.util.Objects;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:

                MainActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // Only mode 0 and the settings mode cancel the dialog themselves.
                dialogInterface.cancel();

                HomeViewModel homeViewModel = activity.homeViewModel;
                // Without a view model nothing loads and choiceMade stays unchanged.
                if (homeViewModel != null) {
                    activity.choiceMade = true;
                    homeViewModel.loadRooms(0);
                    return;
                }
                return;
            case 1:

                activity = this.activity;
                // Stores 1 here (mode 2 stores 2) so the answer persists; apply writes to disk
                // asynchronously.
                activity.preferences.edit().putInt("onetimeask", 1).apply();
                homeViewModel = activity.homeViewModel;
                if (homeViewModel != null) {
                    activity.choiceMade = true;
                    homeViewModel.loadRooms(0);
                    return;
                }
                return;
            case 2:

                activity = this.activity;
                activity.preferences.edit().putInt("onetimeask", 2).apply();
                homeViewModel = activity.homeViewModel;
                if (homeViewModel != null) {
                    activity.choiceMade = true;
                    homeViewModel.loadRooms(0);
                    return;
                }
                return;
            default:

                activity = this.activity;
                Objects.requireNonNull(activity);
                dialogInterface.cancel();
                // The flag is set before launching, so it is true even when the launch fails.
                activity.settingsOpened = true;
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
                    activity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }

    public final MainActivity activity;
    public final int mode;
}
