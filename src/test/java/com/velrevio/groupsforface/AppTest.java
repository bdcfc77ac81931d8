package com.velrevio.groupsforface;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseReset;
import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric keeps static state between tests, while MyApplication starts
 * Parse and the app opens its database once per process: both are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The device as the app finds it: online, with its normal permissions granted at install (Robolectric
     * leaves both to the test). Parse's eventually queue waits for a connected network.
     */
    @Before
    public void install() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                        true, android.net.NetworkInfo.State.CONNECTED));
        // MyApplication started Parse before this ran
        ParseReset.restartEventuallyQueue();
    }

    /**
     * Runs after every test. Static fields outlive a test in Robolectric's process, so each one is
     * set back to its starting value here.
     */
    @After
    public void resetProcessState() throws Exception {
        // the factory of AndroidViewModels keeps the first Application it was given
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Cleared so that the next test's ViewModels get that test's Application.
        factory.set(null, null);
        // a permission request that no one answered would hold Dexter's next ones back
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        ParseReset.reset();
        // Closed before the reference is dropped, so the next test opens the database again.
        if (MyDatabase.instance != null) {
            MyDatabase.instance.close();
            MyDatabase.instance = null;
        }
        // Static flags go back to their starting values, so the outcome doesn't depend on test
        // order.
        MyApplication.showAds = true;
        AppOpenManager.isShowingAd = false;
        GoogleSignIn.lastAccount = null;
        com.velrevio.groupsforface.home.SearchActivity.tagSearchListener = null;
        com.velrevio.groupsforface.home.SearchActivity.uploadByListener = null;
    }

    /**
     * The app's own preferences file. Tests write keys here before a launch to choose which start
     * dialogs appear.
     */
    public static android.content.SharedPreferences prefs() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.saveprefer), android.content.Context.MODE_PRIVATE);
    }

    /** Saves an Accpet row as the backend's moderators publish it; uploader is "name>>url" or null. */
    public static ParseObject seed(String name, String tags, ParseGeoPoint location, String uploader) {
        ParseObject group = new ParseObject("Accpet");
        group.put("gname", name);
        group.put("gdesc", "about " + name);
        group.put("acclink", "https://groups.example/" + name);
        // "a,b" becomes ["a", "b"]. Items are not trimmed.
        if (tags != null) group.put("gtags", java.util.Arrays.asList(tags.split(",")));
        if (location != null) group.put("glocation", location);
        if (uploader != null) {
            group.put("uplimage", uploader);
            // Derived from the name, e.g. "uploader-cooking" for "cooking".
            group.put("uploadby", "uploader-" + name);
        }
        boolean[] saved = {false};
        // A failed save leaves saved[0] false, so the wait below fails the test after 15 s instead
        // of returning an unsaved row.
        group.saveInBackground(e -> saved[0] = e == null);
        await(() -> saved[0]);
        return group;
    }

    /** Taps a button of the dialog; its handler runs on the main looper. */
    public static void tap(androidx.appcompat.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The condition is always true, so this runs one looper step and the click's handler
        // finishes before tap returns.
        await(() -> true);
    }

    /** Gives the user's answer to the permission request that Dexter makes from its own screen. */
    public static void answerPermissions(int result) {
        await(() -> true);
        android.content.Intent request;
        // Skips activities started before Dexter's. An empty queue gives null, and the test then
        // ends on a NullPointerException.
        do {
            request = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!com.karumi.dexter.DexterActivity.class.getName().equals(request.getComponent().getClassName()));
        com.karumi.dexter.DexterActivity dexter = org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, request).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // Every permission in the request gets the same answer.
        java.util.Arrays.fill(results, result);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        await(() -> true);
    }

    /** Taps the item of the popup menu on screen. */
    public static void choose(int itemId) {
        await(() -> true);
        android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = findList(window.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                await(() -> true);
                return;
            }
        }
        fail("no such item");
    }

    /**
     * Depth-first search. Returns the first ListView it meets, or null when the tree holds none.
     */
    static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; Parse and LiveData deliver there. */
    public static void await(BooleanSupplier condition) {
        // A wall-clock limit, not looper time: idleFor advances only the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // moves the looper's clock too, so that layout passes and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Checked only after a step, so even a condition that is already true lets pending
            // main-looper work run once. tap, choose and answerPermissions rely on this.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Gives background threads, such as Parse's and the database executor, real time
                // to finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first value of the LiveData that matches. */
    public static <T> T await(LiveData<T> live, Predicate<T> until) {
        AtomicReference<T> last = new AtomicReference<>();
        Observer<T> observer = last::set;
        live.observeForever(observer);
        try {
            // A null value never counts as a match, so a LiveData that stays empty times out.
            await(() -> last.get() != null && until.test(last.get()));
            return last.get();
        } finally {
            // Removed even on a timeout, so the observer stops receiving values once this call
            // ends.
            live.removeObserver(observer);
        }
    }
}
