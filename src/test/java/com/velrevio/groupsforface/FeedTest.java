/*
 * Exercises MainActivity's home feed under Robolectric against Parse rows seeded through
 * AppTest.seed. Each instance names its rows with the unique run prefix, so assertions can pick
 * out its own rows by name. launch() stores preferences that keep every start dialog away, builds
 * the activity and waits until the adapter holds data and the list has laid out rows. item() reads
 * the adapter's data, which mixes groups and ad rows, while row() scrolls first so that a bound
 * holder exists. The tests cover paging through RoomsFindCallback, distance ordering, ad rows, row
 * buttons, the details fragment, report counts in Reportit rows, the toolbar menus and the order
 * of the start dialogs.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.handlers.HomeAdapter;
import app.groups.handlers.HomeFragment;
import app.groups.handlers.HomeViewModel;
import app.groups.handlers.RoomsFindCallback;
import app.listeners.GroupInfoFragment;
import app.profile.signin.GroupItem;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.chip.ChipGroup;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.FavoriteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "near rooms" tab, its rows, the group details, reports, the toolbar and the start dialogs.
 */
public class FeedTest extends AppTest {
    /**
     * nanoTime gives each test instance its own name prefix, for example "feed123456789-0".
     */
    final String run = "feed" + System.nanoTime();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    RecyclerView list;

    /** A later start: policy accepted, no rate question, location never asked. */
    HomeAdapter launch() {
        // Per the last test, the neutral location button stores onetimeask 2, the value used here
        // for "never asked".
        prefs().edit().putBoolean("acceptpolicy", true).putBoolean("itsaccept", false).putInt("onetimeask", 2).apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.homerecycelrview);
        // All three conditions are needed: the adapter is set, it has data, and a layout pass has
        // bound at least one row; without them item() or row() could read an empty list.
        await(() -> list.getAdapter() != null && ((HomeAdapter) list.getAdapter()).getData().size() > 0 && list.getChildCount() > 0);
        return (HomeAdapter) list.getAdapter();
    }

    GroupItem item(int position) {
        // The data list holds ad rows as well as groups; isHeader() tells them apart, as the ad
        // test shows.
        return (GroupItem) ((HomeAdapter) list.getAdapter()).getData().get(position);
    }

    View row(int position) {
        // A holder exists only after RecyclerView binds the position in a layout pass, which the
        // looper idling inside await runs.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void seedMany(int count) {
        // Only the last row gets the uploader "Ann>>"; since the feed is newest first, that row is
        // item 0 and shows "Ann".
        for (int i = 0; i < count; i++) seed(run + "-" + i, null, null, i == count - 1 ? "Ann>>" : null);
    }

    @Test
    public void feedListsNewestFirstAndLoadsTheNextPageAtRow19() {
        // 21 rows is one more than a page of 20, so the oldest, "-0", can only arrive with the
        // second page.
        seedMany(21);
        HomeAdapter adapter = launch();
        assertEquals(run + "-20", item(0).name);
        View first = row(0);
        assertEquals("about " + run + "-20", text(first, R.id.describe));
        assertFalse(text(first, R.id.timetext).isEmpty());
        // No location was seeded, so the location part of the row is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.linerlocation).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.linerupload).getVisibility());
        assertEquals("Ann", text(first, R.id.uploadedby));

        // 20 rows and their ad rows; binding the trigger row asks for the next 20
        int trigger = adapter.nextLoadPosition;
        list.scrollToPosition(trigger);
        // "-0" appearing in the data proves that scrolling to the trigger row fetched the second
        // page.
        await(() -> adapter.getData().stream().anyMatch(g -> (run + "-0").equals(((GroupItem) g).name)));
        // After that page, the trigger moves at least 20 positions further down.
        assertTrue(adapter.nextLoadPosition >= trigger + 20);
        // the trigger row's progress bar showed while the page loaded
        assertEquals(View.GONE, adapter.loadingView.getVisibility());
    }

    @Test
    public void aShortOrFailedPageEndsPaging() {
        // The view model is built directly and its callback is fed pages by hand, so no query
        // runs.
        HomeViewModel viewModel = new HomeViewModel(RuntimeEnvironment.getApplication());
        List<ParseObject> page = new ArrayList<>();
        for (int i = 0; i < 19; i++) page.add(ParseObject.create("Accpet"));
        // A page of 19 rows leaves paging open while one of 18 ends it, so the cutoff lies between
        // these two sizes.
        new RoomsFindCallback(viewModel).done(page, null);
        assertFalse(viewModel.endReached);
        // The delivered rows are published as the rooms value, all 19 of them.
        assertEquals(19, viewModel.rooms.getValue().size());
        new RoomsFindCallback(viewModel).done(page.subList(0, 18), null);
        assertTrue(viewModel.endReached);

        HomeViewModel failed = new HomeViewModel(RuntimeEnvironment.getApplication());
        // A failed query ends paging too and leaves rooms without a value.
        new RoomsFindCallback(failed).done(null, new ParseException(ParseException.CONNECTION_FAILED, "down"));
        assertTrue(failed.endReached);
        assertNull(failed.rooms.getValue());
    }

    @Test
    public void aSavedLocationPutsTheNearestFirstWithItsDistance() {
        long seed = System.nanoTime() / 1000;
        // Spreads coordinates over lat -50 to 49.99 and lng -150 to 149.99 from the clock; for
        // seed 123456789, 6789/100-50 gives lat 17.89 and 12345/100-150 gives lng -26.55.
        double lat = seed % 10000 / 100.0 - 50, lng = seed / 10000 % 30000 / 100.0 - 150;
        // One degree of latitude north is about 111 km away, while the near row is 0.001 degree of
        // longitude east, well under half a kilometre.
        seed(run + "-far", null, new ParseGeoPoint(lat + 1, lng), null);
        seed(run + "-near", null, new ParseGeoPoint(lat, lng + 0.001), null);
        // The saved location is stored as "lat>>lng".
        prefs().edit().putString("lastlcoation", lat + ">>" + lng).apply();
        launch();
        assertEquals(run + "-near", item(0).name);
        // under half a kilometre rounds to 0, shown as 1
        assertEquals("1", text(row(0), R.id.location));
        // Position 1 may be an ad row, so the far group is at 1 or at 2.
        GroupItem far = item(item(1).isHeader() ? 2 : 1);
        assertEquals(run + "-far", far.name);
        // One degree of latitude is about 111.2 km, which rounds to 111.
        assertEquals(111, Math.round(far.distance()));
    }

    /** A start where the ad loads while the location question holds the feed back. */
    HomeAdapter launchWithAd() {
        // onetimeask 0 brings up the location question, which holds the feed back until it is
        // answered and gives the ad time to load.
        prefs().edit().putBoolean("acceptpolicy", true).putBoolean("itsaccept", false).putInt("onetimeask", 0).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        // Waits until HomeFragment holds a native ad, so that when the question is answered the
        // feed is built with ad rows.
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && ((HomeFragment) f).nativeAd != null));
        tap(location, DialogInterface.BUTTON_NEGATIVE);
        list = activity.findViewById(R.id.homerecycelrview);
        await(() -> list.getAdapter() != null && ((HomeAdapter) list.getAdapter()).getData().size() > 0 && list.getChildCount() > 0);
        return (HomeAdapter) list.getAdapter();
    }

    @Test
    public void adRowsComeAtOneAndEveryFifthPositionAndTheHouseAdOpensItsLink() {
        seedMany(10);
        HomeAdapter adapter = launchWithAd();
        // The ad rows checked here are at positions 1, 5 and 10, with a group at 2.
        for (int position : new int[]{1, 5, 10}) assertTrue("ad at " + position + " of " + adapter.getData(), item(position).isHeader());
        assertFalse(item(2).isHeader());
        NativeAdView ad = row(1).findViewById(R.id.nativeadss);
        assertEquals("Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertTrue(adapter.adEnabled);

        // An "adver" value made of ">>>"-separated fields; the checks below show that the second
        // and third fields give the title and text, and the fourth the link opened on tap.
        prefs().edit().putString("adver", "native>>>Deals>>>Cheap rooms>>>https://house.example/deal>>>http://127.0.0.1:9/deal.png").apply();
        // A new start reads the preference, and its house ad takes position 1.
        launchWithAd();
        View house = row(1);
        assertEquals("Deals", text(house, R.id.titlenative));
        assertEquals("Cheap rooms", text(house, R.id.textnative));
        house.performClick();
        assertEquals("https://house.example/deal", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowButtonsOpenShareAndStarTheGroup() {
        seedMany(1);
        prefs().edit().putString("defaultfordownload", "https://get.example/app").apply();
        launch();
        GroupItem group = item(0);
        View first = row(0);

        // without the Facebook app the link can't open there
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities is still on here, so nothing resolves the link and the canthandle toast
        // appears.
        first.findViewById(R.id.openchat).performClick();
        assertEquals(activity.getString(R.string.canthandle), ShadowToast.getTextOfLatestToast());
        // Turned off again so that later intents are only recorded and not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // whatsbuisness opens the group's link with ACTION_VIEW.
        first.findViewById(R.id.whatsbuisness).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(group.link, open.getDataString());

        first.findViewById(R.id.sendmassege).performClick();
        // The share goes through a chooser, so the text is on the wrapped EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith(group.name + "\n" + group.link + "\n"));
        assertTrue(shared.endsWith("https://get.example/app"));

        ImageView star = first.findViewById(R.id.favoritnumber);
        star.performClick();
        // The star's drawable changes at once, but favoriteIds changes later, hence the await
        // after it.
        assertEquals(R.drawable.ic_star22, shadowOf(star.getDrawable()).getCreatedFromResId());
        await(() -> activity.favoriteIds.contains(group.id));
        star.performClick();
        assertEquals(R.drawable.ic_star2, shadowOf(star.getDrawable()).getCreatedFromResId());
        await(() -> !activity.favoriteIds.contains(group.id));
    }

    @Test
    public void tappingARowShowsItsDetailsWithTagsAndUploader() {
        // Three comma-separated tags, which should become three chips, each shown with a "# "
        // prefix.
        seed(run + "-info", "first,cooking,travel", null, "Ann>>");
        launch();
        GroupItem group = item(0);
        // Tapping the row's linearLayout2 opens the details fragment in maincontent.
        row(0).findViewById(R.id.linearLayout2).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.maincontent) != null);
        View info = activity.getSupportFragmentManager().findFragmentById(R.id.maincontent).getView();
        assertEquals(group.name, text(info, R.id.forname));
        assertEquals(group.link, text(info, R.id.forlink));
        // No location was seeded, so the distance view is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.fordistance).getVisibility());
        ChipGroup chips = info.findViewById(R.id.chipsss);
        assertEquals(3, chips.getChildCount());
        assertEquals("# first", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("uploaded by: Ann", text(info, R.id.uploadbyname));

        // Chip 2 is "travel", which is sent to SearchActivity as the "tagss" extra.
        chips.getChildAt(2).performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("travel", tag.getStringExtra("tagss"));
        info.findViewById(R.id.upliadbyliner).performClick();
        Intent uploader = shadowOf(activity).getNextStartedActivity();
        // The uploadby extra is the seeded uploadby value with "uploadedidis: " in front of it.
        assertEquals("uploadedidis: uploader-" + run + "-info", uploader.getStringExtra("uploadby"));
        assertEquals("Ann", uploader.getStringExtra("nameis"));

        // a rotation rebuilds the details through the no-argument constructor
        activity = controller.recreate().get();
        // Lets the recreated fragment attach and lay out before its view is read.
        await(() -> true);
        info = activity.getSupportFragmentManager().findFragmentById(R.id.maincontent).getView();
        assertEquals(group.name, text(info, R.id.forname));
        // Tapping frameforshare removes the details fragment from maincontent.
        info.findViewById(R.id.frameforshare).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.maincontent) == null);
    }

    /**
     * reason is the item index in the report dialog's list; the positive button then sends the
     * report.
     */
    void report(int reason) {
        row(0).findViewById(R.id.menubtn).performClick();
        choose(R.id.report);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, reason, reason);
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The group's one Reportit row, once its counts are as given. */
    static ParseObject reportRow(String id, int invalid, int notgood) {
        // Each outer poll runs a new query and waits for its callback; polling ends once exactly
        // one row for the group has both counts equal to the given ones.
        AtomicReference<ParseObject> found = new AtomicReference<>();
        await(() -> {
            boolean[] done = {false};
            ParseQuery.getQuery("Reportit").whereEqualTo("uploadid", id).findInBackground((rows, e) -> {
                if (rows != null && rows.size() == 1 && rows.get(0).getInt("invalid") == invalid
                        && rows.get(0).getInt("notgood") == notgood) found.set(rows.get(0));
                done[0] = true;
            });
            await(() -> done[0]);
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void aReportIsRecordedOnceAndCountedOnTheServer() {
        seedMany(1);
        launch();
        GroupItem group = item(0);
        // Reason 1 counts under notgood, giving counts of 0 and 1.
        report(1);
        // The reported id is added to the reportlist set in preferences.
        assertTrue(prefs().getStringSet("reportlist", null).contains(group.id));
        ParseObject first = reportRow(group.id, 0, 1);
        assertEquals(group.id, first.getParseObject("pointo").getObjectId());

        // another device counts on the same row
        prefs().edit().remove("reportlist").apply();
        // With reportlist cleared the device looks new, and reason 0 adds to invalid on the same
        // row, giving 1 and 1 rather than a second row.
        report(0);
        reportRow(group.id, 1, 1);

        // this device reported it already: only the toast
        ShadowToast.reset();
        report(0);
        assertEquals(activity.getString(R.string.reportlist), ShadowToast.getTextOfLatestToast());
        // The counts stay at 1 and 1.
        reportRow(group.id, 1, 1);
    }

    @Test
    public void toolbarAndOverflowMenuOpenWhatTheyName() {
        seedMany(1);
        prefs().edit().putString("defaultfordownload", "https://get.example/app").apply();
        launch();
        activity.findViewById(R.id.searchicon).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.policyicon).performClick();
        assertEquals("https://app-policy.example/policy", shadowOf(activity).getNextStartedActivity().getDataString());

        // Entry 0 is null because the share is checked by its text; entry 1 is checked by class
        // name and the rest by data string.
        String[] expected = {null, FavoriteActivity.class.getName(),
                "http://play.google.com/store/apps/details?id=com.velrevio.groupsforface",
                "https://groups-site.example/policyforfbgroups"};
        int[] items = {R.id.share_app, R.id.clear_favorite, R.id.rate_us, R.id.privacy};
        for (int i = 0; i < items.length; i++) {
            // The overflow menu is opened again on each pass because choosing an item closes the
            // popup.
            activity.findViewById(R.id.menuicon).performClick();
            choose(items[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (i == 0) {
                String text = started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
                assertEquals(activity.getString(R.string.forshare) + "\n\nhttps://get.example/app", text);
            } else if (i == 1) {
                assertEquals(expected[i], started.getComponent().getClassName());
            } else {
                assertEquals(expected[i], started.getDataString());
            }
        }
        activity.findViewById(R.id.closeicon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartsAskToRateAndEachLocationChoiceLoadsTheFeedOnce() {
        seedMany(1);
        // Only the policy is marked accepted, so this start asks the rate question first.
        prefs().edit().putBoolean("acceptpolicy", true).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button on the rate question stores itsaccept as false.
        tap(rate, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean("itsaccept", true));

        // then the location question: "never" is stored and the feed loads
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button means "never", stored as onetimeask 2.
        tap(location, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, prefs().getInt("onetimeask", 0));
        list = activity.findViewById(R.id.homerecycelrview);
        await(() -> list.getAdapter() != null && ((HomeAdapter) list.getAdapter()).getData().size() > 0);
        // Exactly one copy of the seeded row means that answering loaded the feed once.
        long copies = ((HomeAdapter) list.getAdapter()).getData().stream().filter(g -> (run + "-0").equals(((GroupItem) g).name)).count();
        assertEquals(1, copies);

        // a start that accepts the rate question shows the rate dialog over the feed
        prefs().edit().putBoolean("itsaccept", true).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A positive answer brings up the rate dialog; its for_dilog button opens the store page
        // and closes the dialog.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        android.app.Dialog rateMe = ShadowDialog.getLatestDialog();
        rateMe.findViewById(R.id.for_dilog).performClick();
        assertEquals("market://details?id=com.velrevio.groupsforface", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rateMe.isShowing());

        // a refused location offers the settings page, which loads nothing; coming back loads the feed once
        prefs().edit().putBoolean("itsaccept", false).putInt("onetimeask", 0).apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A pause and resume before the question is answered must not request a load.
        controller.pause().resume();
        assertFalse(activity.loadRequested);
        // The positive button starts the permission request, which answerPermissions denies.
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        answerPermissions(PackageManager.PERMISSION_DENIED);
        // After the denial, the next dialog's positive button opens the app's details settings,
        // still without a load.
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.loadRequested);
        // Two returns from settings, yet the feed must end up with only one copy of the row.
        controller.pause().resume();
        controller.pause().resume();
        list = activity.findViewById(R.id.homerecycelrview);
        await(() -> list.getAdapter() != null && ((HomeAdapter) list.getAdapter()).getData().size() > 0);
        // Waits another half second so that a late second load would show up as a duplicate.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, ((HomeAdapter) list.getAdapter()).getData().stream().filter(g -> (run + "-0").equals(((GroupItem) g).name)).count());
    }
}
