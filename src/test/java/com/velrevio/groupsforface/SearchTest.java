/*
 * Drives `SearchActivity` through Robolectric with groups seeded on the Parse server. It covers
 * tag and uploader searches across the nearby and all-groups pages, paging, the stored search
 * history, the actions on a result row, and the interstitial ad. `launch` builds the activity from
 * an intent. `page` waits for a fragment of a given type, and `rows` waits for a `RoomsAdapter`
 * list to meet a condition and returns its data. Each test uses a fresh tag, so groups seeded by
 * other runs do not match.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.groups.handlers.GroupListFragment;
import app.groups.handlers.GroupSearchViewModel;
import app.groups.handlers.NearbyViewModel;
import app.groups.handlers.NearbyRoomsFragment;
import app.groups.handlers.RoomsAdapter;
import app.groups.handlers.SearchText;
import app.listeners.GroupInfoFragment;
import app.profile.signin.GroupItem;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseGeoPoint;
import com.velrevio.groupsforface.home.SearchActivity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen: tag and uploader searches, the history, result rows and the interstitial.
 */
public class SearchTest extends AppTest {
    // a tag without doubled letters, as the search collapses them
    final String tag = ("t" + Long.toString(System.nanoTime(), 36)).replaceAll("(.)(?=\\1)", "");
    SearchActivity activity;

    /**
     * The built activity is kept in the field so that `page` and the tests can reach it.
     */
    SearchActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        await(() -> true);
        return activity;
    }

    <T extends Fragment> T page(Class<T> type) {
        // The pager may add the fragment later, so the test waits for one of the type and then
        // returns the first it finds.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static List<GroupItem> rows(RecyclerView list, Predicate<List<GroupItem>> until) {
        // The adapter may not be attached yet, so the test waits for it as well as for the
        // condition on its data.
        await(() -> list.getAdapter() != null && until.test(((RoomsAdapter) list.getAdapter()).getData()));
        return ((RoomsAdapter) list.getAdapter()).getData();
    }

    @Test
    public void tagSearchSavesTheTextAndSearchesBothPagesWithPaging() throws Exception {
        // The location is derived from the clock, so runs search different areas. For example,
        // seed 123456789 gives lat 6789/100 − 50 = 17.89 and lng 12345/100 − 150 = −26.55. The
        // range is −50 to 49.99 for lat and −150 to 149.99 for lng.
        long seed = System.nanoTime() / 1000;
        double lat = seed % 10000 / 100.0 - 50, lng = seed / 10000 % 30000 / 100.0 - 150;
        // The 21 groups step 0.01 degrees north from the stored point, so group 0 is nearest.
        for (int i = 0; i < 21; i++) seed(tag + "-" + i, "other," + tag, new ParseGeoPoint(lat + i * 0.01, lng), null);
        prefs().edit().putString("lastlcoation", lat + ">>" + lng).apply();
        launch(new Intent());
        // With a last location stored, there are two tabs. The history test, which stores none,
        // expects one.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.searchtabs)).getTabCount());

        // upper case, "#" and a doubled letter are all forgiven
        String typed = "#" + tag.substring(0, 2).toUpperCase() + tag.charAt(2) + tag.substring(2);
        activity.searchView.setQuery(typed, true);
        RecyclerView near = page(NearbyRoomsFragment.class).recyclerView;
        // The nearby page fills to 20, nearest first. Group 20 is left for the next page.
        List<GroupItem> nearest = rows(near, list -> list.size() == 20);
        assertEquals(tag + "-0", nearest.get(0).name);
        assertEquals(tag + "-1", nearest.get(1).name);

        ((ViewPager2) activity.findViewById(R.id.view_pager2)).setCurrentItem(1, false);
        RecyclerView all = page(GroupListFragment.class).recyclerView;
        // The all-groups page is newest first, so group 20 leads. Scrolling to row 19 loads the
        // next page, which brings the count to 21, and group 0 comes last.
        assertEquals(tag + "-20", rows(all, list -> list.size() == 20).get(0).name);
        all.scrollToPosition(19);
        assertEquals(tag + "-0", rows(all, list -> list.size() == 21).get(20).name);

        app.groups.handlers.SearchRepository history = activity.searchViewModel.searchRepository;
        // The history keeps the text exactly as typed, not the tidied query. The lookup runs on
        // the repository's executor.
        SearchText saved = history.executor.submit(() -> history.dao.findByText(typed).get(0)).get();
        assertEquals(typed, saved.text);
    }

    @Test
    public void aNewSearchWithEmptyTextIsWhatTheLaterPagesSearchToo() {
        // The two view models are built on their own, without a screen, to check how they keep the
        // query.
        GroupSearchViewModel all = new GroupSearchViewModel(RuntimeEnvironment.getApplication());
        NearbyViewModel near = new NearbyViewModel(RuntimeEnvironment.getApplication());
        all.loadGroups(0, tag);
        near.loadRooms(0, tag);
        // A new search from offset 0 replaces the query even when the text is empty.
        all.loadGroups(0, "");
        near.loadRooms(0, "");
        // A later page passes null and keeps the query last set, "" here, rather than going back
        // to the tag.
        all.loadGroups(20, null);
        near.loadRooms(20, null);
        assertEquals("", all.currentQuery);
        assertEquals("", near.query);
    }

    @Test
    public void historyShowsMatchingTextsAndItsButtonsSubmitOrFill() {
        launch(new Intent());
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.searchtabs)).getTabCount());
        // Three searches are submitted, and two of them contain the tag.
        for (String text : new String[]{tag + " one", "other", tag + " two"}) {
            activity.searchView.setQuery(text, true);
            await(() -> true);
        }
        RecyclerView history = activity.findViewById(R.id.seachintro);
        // Setting the text without submitting filters the history. The two tag entries show,
        // newest first.
        activity.searchView.setQuery(tag, false);
        await(() -> history.getChildCount() == 2);
        assertEquals(View.VISIBLE, history.getVisibility());
        View newest = history.getChildAt(0);
        assertEquals(tag + " two", ((TextView) newest.findViewById(R.id.textView8)).getText().toString());

        // `view4` copies the text into the search box without submitting, so the history stays
        // visible.
        newest.findViewById(R.id.view4).performClick();
        assertEquals(tag + " two", activity.searchView.getQuery().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        // Tapping the text submits it.
        newest.findViewById(R.id.textView8).performClick();
        // submitted: the list makes way for the results
        assertEquals(View.GONE, history.getVisibility());

        // Clearing the box does not bring the history back.
        activity.searchView.setQuery("", false);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void startedFromATagOrAnUploaderItSearchesAtOnce() {
        // Only the "-mine" group carries an uploader value. That is why only it matches the
        // uploader search below.
        seed(tag + "-mine", "x," + tag, null, "Ann>>");
        seed(tag + "-other", "x," + tag, null, null);
        // A "tagss" extra starts a tag search on launch, and both seeded groups match.
        launch(new Intent().putExtra("tagss", tag));
        RecyclerView all = page(GroupListFragment.class).recyclerView;
        assertEquals(2, rows(all, list -> list.size() == 2).size());

        activity.finish();
        // An "uploadby" extra searches by uploader. The box shows "uploaded by: " followed by the
        // "nameis" extra, not the raw id.
        launch(new Intent().putExtra("uploadby", "uploadedidis: uploader-" + tag + "-mine").putExtra("nameis", "Ann"));
        assertEquals("uploaded by: Ann", activity.searchView.getQuery().toString());
        List<GroupItem> mine = rows(page(GroupListFragment.class).recyclerView, list -> list.size() > 0);
        assertEquals(1, mine.size());
        assertEquals(tag + "-mine", mine.get(0).name);
    }

    @Test
    public void resultRowsOpenDetailsStarAndReport() {
        seed(tag + "-row", "x," + tag, null, null);
        launch(new Intent().putExtra("tagss", tag));
        RecyclerView all = page(GroupListFragment.class).recyclerView;
        GroupItem group = rows(all, list -> list.size() == 1).get(0);
        await(() -> all.getChildCount() == 1);
        View row = all.getChildAt(0);

        // The star adds the group's id to `searchHistory`, which is checked by polling.
        row.findViewById(R.id.favoritnumber).performClick();
        await(() -> activity.searchHistory.contains(group.id));

        row.findViewById(R.id.menubtn).performClick();
        // The report is confirmed with the positive button and then checked on the server through
        // `FeedTest.reportRow`.
        choose(R.id.report);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(report, DialogInterface.BUTTON_POSITIVE);
        FeedTest.reportRow(group.id, 1, 0);

        // The image opens `GroupInfoFragment` in `mainview` for the same group.
        row.findViewById(R.id.imagefor).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.mainview) instanceof GroupInfoFragment);
        View info = activity.getSupportFragmentManager().findFragmentById(R.id.mainview).getView();
        assertEquals(group.name, ((TextView) info.findViewById(R.id.forname)).getText().toString());
    }

    @Test
    public void theInterstitialShowsOnTheFirstSubmitThenAdsStopAndBackCloses() {
        launch(new Intent());
        // The interstitial loads asynchronously after launch.
        await(() -> activity.interstitialAd != null);
        InterstitialAd ad = activity.interstitialAd;
        // The first submitted search shows the ad and turns off `MyApplication.showAds`.
        activity.searchView.setQuery(tag, true);
        assertTrue(ad.shown);
        assertFalse(MyApplication.showAds);

        activity.findViewById(R.id.imageButton2).performClick();
        // The back button finishes the activity. With ads now off, the next launch loads no
        // interstitial.
        assertTrue(activity.isFinishing());
        SearchActivity next = launch(new Intent());
        assertEquals(null, next.interstitialAd);
    }
}
