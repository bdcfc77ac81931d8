/*
 * Dialog button handler that closes its dialog by cancelling it, through one stateless instance
 * kept in a static field.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public static final DismissDialogListener instance = new DismissDialogListener();
}
