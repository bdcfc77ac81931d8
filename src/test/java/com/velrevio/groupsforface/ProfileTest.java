/*
 * Drives the "my groups" tab of `MainActivity` through Robolectric. It covers Google sign-in as it
 * becomes a Parse user, logging out, editing the profile header, and the rows of the user's own
 * groups. `launch` presets preferences, builds the activity and switches the pager to the profile
 * page. `signIn` then fakes the Google result and waits for the Parse user. Most tests call both
 * in that order. Each run uses a new account name, so users left on the Parse server from earlier
 * runs do not clash.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;
import app.profile.signin.ProfileFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.velrevio.groupsforface.notifications.addgroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "my groups" tab: sign-in, the profile header and the user's groups.
 */
public class ProfileTest extends AppTest {
    /**
     * The nanosecond suffix gives every test instance its own Parse username.
     */
    final String account = "acct" + System.nanoTime();
    MainActivity activity;
    ProfileFragment profile;
    View header;

    void launch() {
        // `acceptpolicy` is preset to true, the value `StartTest` sees stored once the policy
        // dialog is accepted. The other two keys are set to the fixed values the launched activity
        // reads.
        prefs().edit().putBoolean("acceptpolicy", true).putBoolean("itsaccept", false).putInt("onetimeask", 2).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The profile fragment can be missing, or have no view yet, just after the page switch, so
        // the test waits for both.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileFragment && f.getView() != null));
        profile = (ProfileFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
        header = profile.headerView;
    }

    void signIn() {
        header.findViewById(R.id.sign_in_button).performClick();
        // The click has to start the Google sign-in activity for a result. The test takes that
        // request, checks its action and answers it with `RESULT_OK` and the account's id, name
        // and photo.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, account).putExtra(GoogleSignIn.EXTRA_NAME, "Ann Lee")
                .putExtra(GoogleSignIn.EXTRA_PHOTO, "http://127.0.0.1:9/ann.png"));
        // Sign-in is finished only when Parse has a current user and the fragment has subscribed
        // to its groups.
        await(() -> ParseUser.getCurrentUser() != null && profile.groupsLiveData != null);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInSignsUpOnceThenLogsInAndSwitchesTheHeader() {
        launch();
        assertEquals(View.VISIBLE, header.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(activity.getString(R.string.firstlogin), text(header, R.id.textView6));

        signIn();
        // The object id is kept so the second sign-in can show it reached the same user.
        String userId = ParseUser.getCurrentUser().getObjectId();
        assertEquals(account, ParseUser.getCurrentUser().getUsername());
        assertEquals(View.GONE, header.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(activity.getString(R.string.now_you_can), text(header, R.id.textView6));
        assertEquals("Ann Lee", prefs().getString("profilename", null));
        // The photo URL is stored under the key "progileimage", spelled as it stands.
        assertEquals("http://127.0.0.1:9/ann.png", prefs().getString("progileimage", null));

        // log out asks first, then shows the signed-out header
        header.findViewById(R.id.logouut).performClick();
        // The positive button confirms the logout. The test then checks that both the Parse and
        // the Google sessions are cleared.
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(ParseUser.getCurrentUser());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals(View.VISIBLE, header.findViewById(R.id.sign_in_button).getVisibility());

        // the same account logs in to the same user
        signIn();
        // An unchanged object id means the second sign-in logged in to the existing user and did
        // not sign up again.
        assertEquals(userId, ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void aRefusedSignUpSaysSoAndShowsTheSignedOutHeaderAgain() {
        // the name is taken by a user with another password, so both the login and the sign-up fail
        AddGroupTest.signIn(account);
        // This leaves the app signed out before launch, while the username stays taken on the
        // server.
        ParseUser.logOut();
        launch();
        header.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The answer carries only the account id, which is enough to reach the failing login and
        // sign-up.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, account));
        // The failure is reported only by a toast, so the test waits for its text.
        await(() -> activity.getString(R.string.signin_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ParseUser.getCurrentUser());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals(View.VISIBLE, header.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(activity.getString(R.string.firstlogin), text(header, R.id.textView6));
    }

    @Test
    public void acceptedGroupsLoadIntoMyGroupsNewestFirst() {
        launch();
        signIn();
        // "older" is seeded before "newer". The tags "a,b" are checked below in their stored form.
        ParseObject older = seed(account + "-older", "a,b", null, null), newer = seed(account + "-newer", "c", null, null);
        ParseUser user = ParseUser.getCurrentUser();
        user.getRelation("accept").add(older);
        user.getRelation("accept").add(newer);
        boolean[] saved = {false};
        // The relation change has to be saved on the server before `loadGroups` queries it. The
        // callback sets the flag only when there is no error.
        user.saveInBackground(e -> saved[0] = e == null);
        await(() -> saved[0]);

        // `loadGroups(null)` reloads from the server and does not wait for the live data.
        profile.loadGroups(null);
        RecyclerView groups = activity.findViewById(R.id.userrecycer);
        await(() -> profile.adapter.getData().size() == 2);
        GroupItem first = profile.adapter.getData().get(0);
        assertEquals(account + "-newer", first.name);
        assertTrue(first.accepted);
        assertEquals(account, first.idofgoogle);
        // The seeded tags "a,b" come back as "a~~b~~", with "~~" after every tag.
        assertEquals("a~~b~~", profile.adapter.getData().get(1).tags);
    }

    @Test
    public void theNameIsEditedWithinItsLimitsAndThePictureSwitchIsStored() {
        launch();
        signIn();
        EditText name = header.findViewById(R.id.textView);
        // The same `editnow` button both starts editing and saves. `editprofile` cancels.
        View edit = header.findViewById(R.id.editnow), cancel = header.findViewById(R.id.editprofile);
        edit.performClick();
        assertTrue(name.isEnabled());

        // "Al" is too short. Saving is refused with a toast and the field stays editable.
        name.setText("Al");
        edit.performClick();
        assertEquals(activity.getString(R.string.no_be_greather_thna), ShadowToast.getTextOfLatestToast());
        assertTrue(name.isEnabled());
        // Saving an empty name puts the default user string in its place.
        name.setText("");
        edit.performClick();
        assertEquals(activity.getString(R.string.user), name.getText().toString());
        // A valid name is saved to "profilename" and the field is locked again.
        name.setText("Annie");
        edit.performClick();
        assertFalse(name.isEnabled());
        assertEquals("Annie", prefs().getString("profilename", null));

        // Cancelling after a change puts back the last saved name, "Annie".
        edit.performClick();
        name.setText("Something else");
        cancel.performClick();
        assertFalse(name.isEnabled());
        assertEquals("Annie", name.getText().toString());

        SwitchMaterial picture = header.findViewById(R.id.switch1);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Unchecking the switch stores "visibleimage" as false and changes the label under it.
        picture.setChecked(false);
        assertFalse(prefs().getBoolean("visibleimage", true));
        assertEquals(activity.getString(R.string.dispplaynot), text(header, R.id.textView12));
    }

    @Test
    public void myGroupRowsShareOpenEditAndDelete() {
        launch();
        signIn();
        // a group this user uploaded and that is not accepted yet
        ParseObject uploaded = new ParseObject("uploadlist");
        uploaded.put("gname", account + "-mine");
        uploaded.put("glink", "https://groups.example/" + account);
        boolean[] saved = {false};
        uploaded.saveInBackground(e -> saved[0] = e == null);
        await(() -> saved[0]);
        GroupItem mine = new GroupItem();
        mine.setName(account + "-mine");
        mine.setLink("https://groups.example/" + account);
        mine.uploadid = uploaded.getObjectId();
        mine.idofgoogle = account;
        mine.time = 1L;
        // The group goes in through the local repository, and the fragment's live data then shows
        // it without a server load.
        new FavoriteRepository((Application) RuntimeEnvironment.getApplication()).insert(mine);
        RecyclerView groups = activity.findViewById(R.id.userrecycer);
        // With one group in the adapter the list has two children, so the group's row is child 1.
        await(() -> profile.adapter.getData().size() == 1 && groups.getChildCount() == 2);
        View row = groups.getChildAt(1);
        assertEquals(View.GONE, row.findViewById(R.id.whatsbuisness).getVisibility());

        // The open button starts an activity whose data is the group's link.
        row.findViewById(R.id.openchat).performClick();
        assertEquals(mine.link, shadowOf(activity).getNextStartedActivity().getDataString());
        row.findViewById(R.id.sendmassege).performClick();
        // Sharing starts a chooser, and the share intent is the chooser's `EXTRA_INTENT`. Its text
        // begins with the name, a newline and then the link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(mine.name + "\n" + mine.link));

        row.findViewById(R.id.menubtn).performClick();
        // Choosing Edit opens `addgroup`, carrying the group as the serializable "room" extra with
        // its `uploadid`.
        choose(R.id.edit);
        Intent editing = shadowOf(activity).getNextStartedActivity();
        assertEquals(addgroup.class.getName(), editing.getComponent().getClassName());
        assertEquals(mine.uploadid, ((GroupItem) editing.getSerializableExtra("room")).uploadid);

        row.findViewById(R.id.menubtn).performClick();
        // Choosing Delete empties the local list. The outer `await` then polls the server until no
        // `uploadlist` row has this link.
        choose(R.id.delete);
        await(() -> profile.adapter.getData().isEmpty());
        boolean[] gone = {false};
        // Each poll sends a new count query and waits for its callback. It returns true only when
        // the count is 0 with no error, so a failed query counts as not gone yet.
        await(() -> {
            boolean[] done = {false};
            com.parse.ParseQuery.getQuery("uploadlist").whereEqualTo("glink", mine.link).countInBackground((count, e) -> {
                gone[0] = e == null && count == 0;
                done[0] = true;
            });
            await(() -> done[0]);
            return gone[0];
        });

        // The header's `view` button opens `addgroup` to upload a group.
        header.findViewById(R.id.view).performClick();
        assertEquals(addgroup.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
