/*
 * Handles buttons in MainActivity's rating dialogs, by mode. Mode 0 asks the activity to show its
 * rating prompt, and mode 1 stores "itsaccept" as false and continues to the main flow. Any other
 * mode builds a custom rating dialog from the rateme layout.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;

import java.util.Objects;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public RateDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                activity.showRateDialog();
                break;
            case 1:
                activity.preferences.edit().putBoolean("itsaccept", false).apply();
                activity.continueToMain();
                break;
            default:
                Objects.requireNonNull(activity);
                Dialog dialog = new Dialog(activity);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);

                // A transparent window background lets the layout's own shape show; the width is
                // set to full only after setContentView.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.rateme);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The rate button opens the store page and cancels this dialog. The cancel button
                // goes to ActionClickListener, which is given the dialog.
                dialog.findViewById(R.id.for_dilog).setOnClickListener(new ShareLinkClickListener(activity, dialog));
                dialog.findViewById(R.id.cancelrate).setOnClickListener(new ActionClickListener(dialog));
                dialog.show();
        }
    }

    public final MainActivity activity;
    public final int mode;
}
