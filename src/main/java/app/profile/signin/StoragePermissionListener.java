/*
 * Receives Dexter's answer to a storage permission request from addgroup. When it is granted, a
 * list dialog of image options is shown, and the choice goes through ImagePickerClickListener to
 * ImagePickedListener on the activity. When it is denied, only a short toast appears. A needed
 * rationale is skipped by continuing the request at once.
 */
package app.profile.signin;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.groups.handlers.ImagePickerClickListener;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.ImagePickedListener;
import com.velrevio.groupsforface.notifications.addgroup;

/**
 * With storage granted, offers to pick the group's icon or to clear it.
 */
public final class StoragePermissionListener implements PermissionListener {
    public final addgroup activity;

    public StoragePermissionListener(addgroup activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        new AlertDialog.Builder(activity)
                .setItems(R.array.image_options, new ImagePickerClickListener(new ImagePickedListener(activity)))
                .show();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(activity, R.string.needpermission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continuing at once lets the system dialog appear instead of leaving the request waiting
        // for an answer.
        token.continuePermissionRequest();
    }
}
