/*
 * Handles the buttons of a permissions dialog owned by MainActivity.PermissionsListener. Both
 * kinds start the first room load through the activity's HomeViewModel, setting loadRequested
 * before calling loadRooms(0). Kind 0 also saves "dontshow" as false. Any other kind cancels the
 * dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.velrevio.groupsforface.MainActivity;

import app.groups.handlers.HomeViewModel;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity.PermissionsListener owner;

    public PermissionDialogListener(MainActivity.PermissionsListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                owner.activity.preferences.edit().putBoolean("dontshow", false).apply();
                MainActivity activity = owner.activity;
                HomeViewModel viewModel = activity.homeViewModel;
                // If the view model is still null, the load is skipped and loadRequested stays
                // unchanged.
                if (viewModel != null) {
                    activity.loadRequested = true;
                    viewModel.loadRooms(0);
                }
                return;
            }
            default: {
                MainActivity activity = owner.activity;
                HomeViewModel viewModel = activity.homeViewModel;
                if (viewModel != null) {
                    activity.loadRequested = true;
                    viewModel.loadRooms(0);
                }
                dialog.cancel();
            }
        }
    }
}
