/*
 * Handles the login that follows a sign-up when the SDK reported no current user. A null user is
 * reported through ParseSignUpCallback.signInFailed. Otherwise the default ACL and the user's ACL
 * are tied to that user, the save is queued, and the groups for the username are loaded, matching
 * ParseSignUpCallback's success path.
 */
package app.profile.signin;

import com.parse.LogInCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Login callback after sign-up.
 */
public final class SignUpLoginCallback implements LogInCallback {
    public final ParseSignUpCallback signUp;
    public final String username;
    public SignUpLoginCallback(ParseSignUpCallback signUp, String username) {
        this.signUp = signUp;
        this.username = username;
    }
    @Override
    public final void done(ParseUser user, ParseException e) {
        if (user == null) {
            ParseSignUpCallback.signInFailed(this.signUp.profile);
            return;
        }
        ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);
        user.setACL(new ParseACL(user));
        user.saveEventually();
        this.signUp.profile.getContext();
        this.signUp.profile.loadGroups(this.username);
    }
}
