/*
 * Drives the addgroup screen under Robolectric against the Parse server the application is set up
 * with: filling and checking the form, picking and clearing an icon, handling location and its
 * sharing, and uploading new or edited groups. Helpers launch the activity, grant permissions,
 * plant a GPS location, hand back the image picker's result, sign up a user and poll Parse queries
 * until a row reaches the expected state. The run suffix makes user names, links and file names
 * unique per test, so rows left on the server by earlier runs are not matched. Background work is
 * waited for with await, except where a test must show that something does not happen.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseACL;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.velrevio.groupsforface.notifications.ImagePickerActivity;
import com.velrevio.groupsforface.notifications.addgroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding and editing a group, and its upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddGroupTest extends AppTest {
    /**
     * A nanosecond time suffix, taken per test instance, so repeated runs do not collide on the
     * server's user names and links.
     */
    final String run = "add" + System.nanoTime();
    final Application app = RuntimeEnvironment.getApplication();
    addgroup activity;

    addgroup launch(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // start-up work, such as the location request, begins here.
        activity = Robolectric.buildActivity(addgroup.class, intent).setup().get();
        await(() -> true);
        return activity;
    }

    void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Grants at the application level through Robolectric, so the activity's permission checks
     * find them already allowed.
     */
    void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * Plants the last known GPS location the activity reads on start, so it must be called before
     * launch.
     */
    void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** A picked image: the result ImagePickerActivity hands back. */
    Uri pick() throws Exception {
        // A real 40x40 red PNG is written to the cache directory, so the file Uri handed back
        // points at a decodable image.
        File file = new File(app.getCacheDir(), run + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.imageView).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the options dialog picks an image; item 1 clears the icon, as theIconIsCleared
        // shows.
        options.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult request;
        // Requests started with an implicit intent have no component and are skipped, leaving the
        // picker's explicit request.
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null);
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // 2 is the code addgroup uses when starting the picker, not ImagePickerActivity.PICK,
        // which the picker uses for its own chooser request.
        assertEquals(2, request.requestCode);
        Uri uri = Uri.fromFile(file);
        // Hands back the same result ImagePickerActivity builds: RESULT_OK with the Uri under
        // "path".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("path", uri));
        return uri;
    }

    /**
     * Signing up also logs the new user in, so ParseUser.getCurrentUser() is this user afterwards;
     * the wait ends only when the sign-up succeeds.
     */
    static void signIn(String name) {
        ParseUser user = new ParseUser();
        user.setUsername(name);
        user.setPassword("pw-" + name);
        boolean[] done = {false};
        user.signUpInBackground(e -> done[0] = e == null);
        await(() -> done[0]);
    }

    /**
     * Reruns query until the function maps its rows to a non-null value, then returns that value;
     * a failed run leaves rows null and is simply tried again, and each run's callback is awaited
     * before the condition is judged.
     */
    static <T> T poll(ParseQuery<ParseObject> query, java.util.function.Function<List<ParseObject>, T> until) {
        AtomicReference<T> found = new AtomicReference<>();
        await(() -> {
            boolean[] done = {false};
            query.findInBackground((rows, e) -> {
                if (rows != null) found.set(until.apply(rows));
                done[0] = true;
            });
            await(() -> done[0]);
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void theFormAddsTagRowsPastesAndChecksWhatItRequires() {
        // The uploader's name and picture come from these preferences; the model joins them as
        // "name>>url".
        prefs().edit().putString("profilename", "Ann").putString("progileimage", "http://127.0.0.1:9/ann.png").apply();
        launch(new Intent());
        assertEquals("uploaded by: Ann", ((TextView) activity.findViewById(R.id.uploadbyname)).getText().toString());
        assertEquals("Ann>>http://127.0.0.1:9/ann.png", activity.groupModel.uploaderImage);

        // without the storage permission the icon can't be picked, and the toast says why; Dexter asks
        // one thing at a time, so the location request on start is answered first
        answerPermissions(PackageManager.PERMISSION_DENIED);
        activity.findViewById(R.id.imageView).performClick();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("This needs a permission that was refused. You can allow it in the app's settings.", ShadowToast.getTextOfLatestToast());

        View addTags = activity.findViewById(R.id.textView4);
        addTags.performClick();
        addTags.performClick();
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linertags)).getChildCount());
        assertEquals(View.GONE, addTags.getVisibility());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A blank clip is trimmed to nothing and leaves the field empty; the next clip shows that
        // surrounding spaces are trimmed too.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "  "));
        activity.findViewById(R.id.pasteit).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.linkinput)).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", " https://groups.example/x "));
        activity.findViewById(R.id.pasteit).performClick();
        assertEquals("https://groups.example/x", ((TextView) activity.findViewById(R.id.linkinput)).getText().toString());

        type(R.id.linkinput, "not a link");
        // One submit with an empty name, a malformed link and no icon reports all three at once:
        // two field errors and the icon toast.
        activity.findViewById(R.id.textView5).performClick();
        assertTrue(((TextInputEditText) activity.findViewById(R.id.gropname)).getError() != null);
        assertTrue(((TextInputLayout) activity.findViewById(R.id.textInputLayout3)).getError() != null);
        assertEquals(activity.getString(R.string.choose_icon), ShadowToast.getTextOfLatestToast());

        // back asks first; yes closes without saving
        activity.onBackPressed();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submittingSavesAndUploadsTheGroupWithItsIconAndSharedLocation() throws Exception {
        signIn(run);
        // The account id tags the local copy, so FavoriteRepository finds it under "acct-" plus
        // run later.
        GoogleSignIn.lastAccount = new GoogleSignInAccount("acct-" + run, run, null);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        fix(12.5, 77.25);
        launch(new Intent());
        // the fix is remembered, and sharing it is asked once
        await(() -> prefs().contains("lastlcoation"));
        assertEquals("12.5>>77.25", prefs().getString("lastlcoation", null));
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("allowshareloc", false));
        assertTrue(((SwitchMaterial) activity.findViewById(R.id.switch1)).isChecked());

        pick();
        // Once an icon is picked, the hint in textView2 is hidden; theIconIsCleared shows it
        // coming back.
        assertEquals(View.GONE, activity.findViewById(R.id.textView2).getVisibility());
        type(R.id.gropname, run);
        type(R.id.linkinput, "https://groups.example/" + run);
        type(R.id.inputdesc, "about it");
        type(R.id.gettag1, "cooking");
        // Adds one tag row whose first field takes the second tag, so gtags comes out as cooking,
        // then food.
        activity.findViewById(R.id.textView4).performClick();
        ((TextView) activity.firstTagView.findViewById(R.id.plustag1)).setText("food");
        activity.findViewById(R.id.textView5).performClick();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // The poll waits for exactly one row with this run's link that also has a groicon file, so
        // it passes only once both the row and its icon are saved.
        ParseObject uploaded = poll(ParseQuery.getQuery("uploadlist").whereEqualTo("glink", "https://groups.example/" + run),
                rows -> rows.size() == 1 && rows.get(0).getParseFile("groicon") != null ? rows.get(0) : null);
        assertEquals(run, uploaded.getString("gname"));
        assertEquals("about it", uploaded.getString("gdesc"));
        assertEquals(List.of("cooking", "food"), uploaded.getList("gtags"));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), uploaded.getString("userobjid"));
        ParseGeoPoint point = uploaded.getParseGeoPoint("glocation");
        assertEquals(12.5, point.getLatitude(), 1e-9);
        // Readable by everyone, writable only by the uploader.
        assertTrue(uploaded.getACL().getPublicReadAccess());
        assertTrue(uploaded.getACL().getWriteAccess(ParseUser.getCurrentUser()));
        assertFalse(uploaded.getACL().getPublicWriteAccess());

        // the local row of this account gets the server id, and the user's relation the row
        GroupItem local = await(new FavoriteRepository(app).loadGroupsFromLocal("acct-" + run),
                rows -> rows.size() == 1 && uploaded.getObjectId().equals(rows.get(0).uploadid)).get(0);
        assertEquals(run, local.name);
        assertEquals("cooking~~food", local.tags);
        assertEquals("12.5>>77.25", local.location);
        // The current user's "uploaded" relation must contain the new row; the poll returns the
        // first row only as a non-null marker.
        ParseObject related = poll(ParseUser.getCurrentUser().getRelation("uploaded").getQuery(),
                rows -> rows.stream().anyMatch(r -> r.getObjectId().equals(uploaded.getObjectId())) ? rows.get(0) : null);
        assertTrue(related != null);
    }

    @Test
    public void editingFillsTheFormAndUpdatesTheUploadedRowReuploadingOnlyANewIcon() throws Exception {
        signIn(run);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The server row is saved first, so the edited room has an object id to update.
        ParseObject row = new ParseObject("uploadlist");
        row.put("gname", run);
        row.put("glink", "https://groups.example/" + run);
        boolean[] saved = {false};
        row.saveInBackground(e -> saved[0] = e == null);
        await(() -> saved[0]);
        GroupItem room = new GroupItem();
        room.setName(run);
        room.description = "old text";
        room.image = "file:///icon-" + run + ".png";
        room.setLink("https://groups.example/" + run);
        // As the assertions show, these five tags fill the form in order: gettag2 takes b, the
        // first added row's second field d, and the second added row's first field e.
        room.tags = "a~~b~~c~~d~~e";
        room.uploadid = row.getObjectId();
        room.time = 5L;

        // Passing a room puts the screen in edit mode: the button reads update and the fields are
        // filled from the room.
        launch(new Intent().putExtra("room", room));
        assertEquals(activity.getString(R.string.update), ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
        assertEquals(run, ((TextView) activity.findViewById(R.id.gropname)).getText().toString());
        assertEquals("old text", ((TextView) activity.findViewById(R.id.inputdesc)).getText().toString());
        assertEquals("b", ((TextView) activity.findViewById(R.id.gettag2)).getText().toString());
        assertEquals("d", ((TextView) activity.firstTagView.findViewById(R.id.plustag2)).getText().toString());
        assertEquals("e", ((TextView) activity.secondTagView.findViewById(R.id.plustag1)).getText().toString());

        type(R.id.inputdesc, "new text");
        activity.findViewById(R.id.textView5).performClick();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("uploadlist").whereEqualTo("objectId", row.getObjectId());
        // Waits until the new description reaches the server; the tags come back unchanged and,
        // since the icon was not replaced, no icon file is uploaded.
        ParseObject updated = poll(query, rows -> rows.size() == 1 && "new text".equals(rows.get(0).getString("gdesc")) ? rows.get(0) : null);
        assertEquals(List.of("a", "b", "c", "d", "e"), updated.getList("gtags"));
        assertNull(updated.getParseFile("groicon"));

        // A second edit of the same room, this time with a newly picked icon, which is uploaded as
        // a file whose name ends in groupIcon.jpg.
        launch(new Intent().putExtra("room", room));
        pick();
        activity.findViewById(R.id.textView5).performClick();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        ParseFile icon = poll(query, rows -> rows.size() == 1 ? rows.get(0).getParseFile("groicon") : null);
        assertTrue(icon.getUrl().endsWith("groupIcon.jpg"));
    }

    @Test
    public void anEditTheServerRefusesKeepsTheLocalCopy() {
        // the uploaded row belongs to another user, so this user's save is refused
        signIn(run + "-owner");
        ParseObject row = new ParseObject("uploadlist");
        row.put("gname", run);
        row.put("glink", "https://groups.example/" + run);
        // Only the owner may write and everyone may read, so after logging out the second user can
        // read the row but not save it.
        ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
        acl.setPublicReadAccess(true);
        row.setACL(acl);
        boolean[] saved = {false};
        row.saveInBackground(e -> saved[0] = e == null);
        await(() -> saved[0]);
        ParseUser.logOut();
        signIn(run);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GroupItem room = new GroupItem();
        room.setName(run);
        room.image = "file:///icon-" + run + ".png";
        room.setLink("https://groups.example/" + run);
        room.uploadid = row.getObjectId();
        room.idofgoogle = "acct-" + run;
        room.time = 5L;
        FavoriteRepository local = new FavoriteRepository(app);
        // A local copy under this account, which must survive the refused save.
        local.insert(room);

        launch(new Intent().putExtra("room", room));
        type(R.id.inputdesc, "new text");
        activity.findViewById(R.id.textView5).performClick();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Three seconds of wall time, stepping await throughout, give the refused save time to
        // come back before the local rows are counted.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) await(() -> true);
        assertEquals(1, await(local.loadGroupsFromLocal("acct-" + run), rows -> true).size());
    }

    @Test
    public void theIconIsCleared() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        launch(new Intent());
        pick();
        // A picked icon is held as its "file:" Uri string, and clearing sets it to the empty
        // string.
        assertTrue(activity.imagePath.startsWith("file:"));
        // Reopening the options dialog and choosing item 1 clears the icon and shows the hint
        // again.
        activity.findViewById(R.id.imageView).performClick();
        await(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("", activity.imagePath);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void withoutAFixTheSavedLocationIsOfferedOrTheSettingsAreAskedFor() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A saved "1.5>>2.5" and no planted location: the activity offers the saved one, and yes
        // makes it the group's location.
        prefs().edit().putString("lastlcoation", "1.5>>2.5").apply();
        launch(new Intent());
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1.5>>2.5", activity.groupModel.location);
        SwitchMaterial share = activity.findViewById(R.id.switch1);
        assertTrue(share.isChecked());
        // Turning the switch off writes allowshareloc false at once.
        share.setChecked(false);
        assertFalse(prefs().getBoolean("allowshareloc", true));

        // nothing saved and location off: the settings screen is asked for, a refusal explains why
        prefs().edit().remove("lastlcoation").apply();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With nothing saved and location services off, launch starts the settings request with
        // code 12358, and a cancel brings up the for_find explanation.
        shadowOf(manager).setLocationEnabled(false);
        launch(new Intent());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12358, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.for_find), ((TextView) why.findViewById(android.R.id.message)).getText().toString());

        // with location turned on, the next fix is applied and saved
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        await(() -> true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(3);
        location.setLongitude(4);
        // The doubles are written in their string form, so a location at 3, 4 is saved as
        // "3.0>>4.0".
        shadowOf(manager).simulateLocation(location);
        await(() -> prefs().contains("lastlcoation"));
        assertEquals("3.0>>4.0", prefs().getString("lastlcoation", null));
    }
}
