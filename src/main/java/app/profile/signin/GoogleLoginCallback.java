/*
 * Finishes a Parse login attempted with Google-derived credentials. When no user comes back, it
 * signs up a new ParseUser with the same username and password and hands the rest to
 * ParseSignUpCallback. When a user comes back, it limits the account's ACL to that user, queues
 * the save and loads the groups for the username.
 */
package app.profile.signin;

import com.parse.LogInCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * LogInCallback for Google sign-in; signs a new user up when no user is returned.
 */
public final class GoogleLoginCallback implements LogInCallback {
    public final ProfileFragment profile;
    public final String username;
    public final String password;
    public GoogleLoginCallback(ProfileFragment profile, String username, String password) {
        this.profile = profile;
        this.username = username;
        this.password = password;
    }
    @Override
    public final void done(ParseUser user, ParseException e) {
        // Only the null user is checked, so any failed login, whatever the exception, takes this
        // sign-up path.
        if (user == null) {
            ParseUser newUser = new ParseUser();
            newUser.setUsername(this.username);
            newUser.setPassword(this.password);
            newUser.signUpInBackground(new ParseSignUpCallback(this.profile, newUser, this.username, this.password));
        } else {
            user.setACL(new ParseACL(user));
            user.saveEventually();
            this.profile.getContext();
            this.profile.loadGroups(this.username);
        }
    }
}
