package app.profile.signin;

import android.content.Context;
import android.content.DialogInterface;

import com.parse.ParseUser;

/**
 * Confirms the log-out: leaves Parse and the sign-in client, and shows the signed-out header.
 */
public final class LogOutListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final Context context;

    public LogOutListener(ProfileFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ends the Parse session on this device before the fragment handles the sign-in client.
        ParseUser.logOut();
        fragment.startGoogleSignIn(context, false);
        // 0 shows the sign-in button, 8 hides the signed-in parts
        fragment.updateView(0, 8, context);
    }
}
