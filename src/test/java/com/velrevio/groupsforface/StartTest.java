/*
 * Runs a first start of `MainActivity` on a fixed 360 by 640 dp xhdpi screen with native graphics.
 * It accepts the policy dialog, answers "not now" to the location question, and checks the two
 * tabs and that the seeded group leads the feed. It then draws the window into a PNG file at
 * target/start.png.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.handlers.HomeAdapter;
import app.profile.signin.GroupItem;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches MainActivity as the launcher does, and draws the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForThePolicyThenShowsTheTabsAndTheFeed() throws Exception {
        // The time-based name lets the seeded group be found as the newest item in the feed.
        String name = "start-" + System.nanoTime();
        seed(name, null, null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);

        // With no stored preferences, the policy dialog is the first dialog shown.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Accepting closes the dialog and stores "acceptpolicy" as true.
        policy.findViewById(R.id.accept).performClick();
        assertFalse(policy.isShowing());
        assertTrue(activity.preferences.getBoolean("acceptpolicy", false));

        // the location question comes next; "not now" loads the feed
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(location, DialogInterface.BUTTON_NEGATIVE);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.near_rooms), tabs.getTabAt(0).getText().toString().trim());
        assertEquals(activity.getString(R.string.my_groups), tabs.getTabAt(1).getText().toString().trim());
        // The first tab is selected at start.
        assertEquals(0, tabs.getSelectedTabPosition());

        RecyclerView list = activity.findViewById(R.id.homerecycelrview);
        // The feed loads from the server, so the test waits for the adapter's data first and then
        // for its rows to be laid out.
        await(() -> list.getAdapter() != null && ((HomeAdapter) list.getAdapter()).getData().size() > 0);
        GroupItem newest = (GroupItem) ((HomeAdapter) list.getAdapter()).getData().get(0);
        assertEquals(name, newest.name);
        await(() -> list.getChildCount() > 0);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which on this 360 by 640 dp xhdpi
        // screen is normally 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // Try-with-resources closes the stream, so the file is complete before its length is
        // checked.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
