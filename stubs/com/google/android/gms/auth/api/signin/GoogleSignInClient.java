// Stand-in for Google Sign-In's client (sign-in service, not rebuilt): the sign-in intent asks for
// an account, and signing out forgets the last one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /**
     * Returns no Task here.
     */
    public void signOut() {
        GoogleSignIn.lastAccount = null;
    }
}
