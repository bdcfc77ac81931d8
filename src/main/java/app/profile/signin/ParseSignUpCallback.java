/*
 * Completes the sign-up started by GoogleLoginCallback. On success it finishes setup with the
 * current user, or logs in with the same credentials through SignUpLoginCallback when the SDK
 * reports none. On error it reports failure through signInFailed, which SignUpLoginCallback
 * reuses.
 */
package app.profile.signin;

import android.content.Context;
import android.widget.Toast;

import com.velrevio.groupsforface.R;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class ParseSignUpCallback implements SignUpCallback {

    public final ProfileFragment profile;
    public final ParseUser user;
    public final String username;
    public final String password;

    public ParseSignUpCallback(ProfileFragment profile, ParseUser user, String username, String password) {
        this.profile = profile;
        this.user = user;
        this.username = username;
        this.password = password;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {

            ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                // New objects get this ACL by default, with access granted to whichever user is
                // current when they are created.
                ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);
                user.setACL(new ParseACL(currentUser));
                user.saveEventually();
                profile.getContext();
                // username is the Google account id, which loadGroups uses as the key for the
                // local groups.
                profile.loadGroups(username);
            } else {
                ParseUser.logInInBackground(this.username, this.password, new SignUpLoginCallback(this, this.username));
            }
        } else {
            signInFailed(profile);
        }
    }

    /**
     * Says that signing in failed and shows the signed-out header again, as a log-out does, so the
     * user can retry.
     */
    public static void signInFailed(ProfileFragment profile) {
        // Without a context, as when the fragment is not attached, no toast is shown and no
        // log-out runs.
        Context context = profile.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.signin_failed, Toast.LENGTH_SHORT).show();
            new LogOutListener(profile, context).onClick(null, 0);
        }
    }
}
