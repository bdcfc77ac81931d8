/*
 * Dialog button handler with three uses, fixed by the constructor: move a ViewPager2 to its second
 * page, run MainActivity's permission request flow, or record the clicked choice in an
 * AtomicInteger. The caller reads that value later. The mode field fixes how target is cast in
 * onClick.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;

import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public PermissionDialogClickListener(ViewPager2 viewPager) {
        mode = 0;
        this.target = viewPager;
    }
    public PermissionDialogClickListener(MainActivity.PermissionsListener listener) {
        mode = 1;
        this.target = listener;
    }
    public PermissionDialogClickListener(AtomicInteger target) {
        mode = 2;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) target;
                // Pages count from 0, so index 1 is the second page.
                viewPager.setCurrentItem(1);
                break;
            case 1:
                MainActivity.PermissionsListener listener = (MainActivity.PermissionsListener) target;
                MainActivity activity = listener.activity;
                // The first tap requests permissions and sets permissionRequested. A later tap
                // opens a dialog that explains the need and offers a button to the app's settings,
                // handled by MainDialogClickListener in mode 3.
                if (activity.permissionRequested) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.grand_pemisson);
                    builder.setMessage(R.string.needpermission);
                    builder.setPositiveButton(R.string.goto_setting, new MainDialogClickListener(activity, 3));
                    builder.setNegativeButton(activity.getString(android.R.string.cancel), DismissDialogListener.instance);
                    builder.show();
                } else {
                    activity.requestAllPermissions();
                    listener.activity.permissionRequested = true;
                    dialogInterface.cancel();
                }
                break;
            default:
                AtomicInteger choice = (AtomicInteger) target;
                // In a single-choice list, which is the clicked item's index, so the holder keeps
                // the most recent selection.
                choice.set(which);
                break;
        }
    }

    public final int mode;
    public final Object target;
}
