/*
 * Dialog button handler that only cancels its dialog; INSTANCE gives one shared, stateless copy.
 */
package app.profile.signin;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
