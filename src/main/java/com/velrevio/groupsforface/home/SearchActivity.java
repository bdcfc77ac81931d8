/*
 * Runs a search screen that pairs a search box with a list of earlier queries and a tabbed pager
 * of result pages. onCreate wires everything in one pass. The saved location decides whether the
 * pager shows one list page or a nearby page plus a list page, and the tab mediator is built to
 * match. Typed text queries stored history through the search repository's executor, and the
 * observed results refill the suggestion list. A submitted query is saved to history, passed to
 * whichever result fragments sit in the two static listener fields, and kept in searchQuery for
 * pages created later; intent extras can preload a tag or uploader search, and onDestroy clears
 * the static fields.
 */
package com.velrevio.groupsforface.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.groups.handlers.ResultObserver;
import app.groups.handlers.HomeViewModel;
import app.groups.handlers.UploadByListener;
import app.groups.handlers.NearbyRoomsFragment;
import app.groups.handlers.TagSearchListener;
import app.groups.handlers.SearchAdListener;
import app.groups.handlers.SearchRepository;
import app.groups.handlers.GroupListFragment;
import app.groups.handlers.SearchText;
import app.groups.handlers.SearchTextInsertTask;
import app.groups.handlers.SearchTextQueryTask;
import app.groups.handlers.SearchViewModel;

import app.listeners.ListResultCallback;
import app.listeners.MultiActionClickListener;
import app.listeners.PageChangeListener;
import app.listeners.RowClickListener;
import app.listeners.ShareLinkClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrevio.groupsforface.MyApplication;
import com.velrevio.groupsforface.R;
import com.parse.ParseGeoPoint;

import core.DualTabStrategy;
import core.SingleTabStrategy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    /**
     * Stays null unless assigned outside this class; onQueryTextSubmit shows it whenever it is
     * non-null and then turns MyApplication.showAds off.
     */
    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    /**
     * Lets an empty query load the whole history only once; after that, empty text hides the list.
     * The tag and uploader intent paths clear it up front.
     */
    public boolean firstLaunch = true;
    public List<String> searchHistory;
    /**
     * Latest submitted or preloaded query. Pages the pager creates afterwards receive it in their
     * constructor, while pages that already exist get new queries through the static listeners.
     */
    public String searchQuery;
    /**
     * Static, so a registered fragment is reachable without a reference to this activity. The
     * submit path casts it to NearbyRoomsFragment, so any other type stored here throws
     * ClassCastException.
     */
    public static UploadByListener uploadByListener;
    /**
     * Same pattern as uploadByListener, but cast to GroupListFragment.
     */
    public static TagSearchListener tagSearchListener;
    public SearchViewModel searchViewModel;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.imageButton2).setOnClickListener(new MultiActionClickListener(this));

        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        searchHistory = new ArrayList<>();
        // Observation is tied to this activity's lifecycle, and each result goes to a
        // ListResultCallback holding this activity.
        homeViewModel.repository.dao.getUploadIds().observe(this, new ListResultCallback(this));
        RecyclerView introRecycler = findViewById(R.id.seachintro);
        searchView = findViewById(R.id.searchView);
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        progressBar = findViewById(R.id.progress_search);

        ViewPager2 viewPager = findViewById(R.id.view_pager2);
        // If either field is absent or inaccessible, the exception is swallowed and the pager
        // keeps its default touch slop.
        try {
            // Scale a private int field of the pager's inner RecyclerView by six
            Field recyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerView.setAccessible(true);
            RecyclerView recyclerView1 = (RecyclerView) recyclerView.get(viewPager);
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            int currentTouchSlop = (int) touchSlop.get(recyclerView1);
            // A larger touch slop means a drag must travel six times as far before the pager
            // starts scrolling between pages.
            touchSlop.set(recyclerView1, currentTouchSlop * 6);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        if (MyApplication.showAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load result goes to SearchAdListener together with this activity.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new SearchAdListener(this));
        }
        viewPager.registerOnPageChangeCallback(new PageChangeListener());

        // A missing key yields the text "null", which the pager and tab code test with
        // contains("null"). Any other value, such as "12.5>>77.3", enables a second page.
        String location = getSharedPreferences(getString(R.string.saveprefer),
                MODE_PRIVATE).getString("lastlcoation", "null");

        TabLayout tabs = findViewById(R.id.searchtabs);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (introRecycler != null) {
                    introRecycler.setVisibility(View.GONE);
                }
                // Returning false keeps SearchView's default close behaviour (clearing and
                // collapsing) after the history list is hidden.
                return false;
            }
        });

        viewPager.setAdapter(
                new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

                    @Override
                    public int getItemCount() {
                        // Besides choosing 1 or 2 pages, this parses a ">>" value each time the
                        // pager asks for the count. For example, "12.5>>77.3" sets a ParseGeoPoint
                        // with latitude 12.5 and longitude 77.3; both parts must parse as doubles.
                        if (location.contains("null")) {
                            return 1;
                        } else {
                            if (location.contains(">>")) {
                                String[] parts = location.split(">>");
                                searchViewModel.setGeoPoint(new ParseGeoPoint(
                                        Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
                                return 2;
                            } else {
                                return 2;
                            }
                        }
                    }

                    @Override
                    public Fragment createFragment(int position) {
                        // With two pages, nearby rooms come first and the group list second; with
                        // one page, only the list is shown. searchQuery is read at creation and is
                        // null before any search.
                        if (position == 0) {
                            if (location.contains("null")) {
                                return new GroupListFragment(searchQuery);
                            } else {
                                return new NearbyRoomsFragment(searchQuery);
                            }
                        } else {
                            return new GroupListFragment(searchQuery);
                        }
                    }
                }
        );


        TabLayoutMediator tabLayoutMediator;
        // The tab strategy must agree with the page count returned by getItemCount(), or the tabs and pages
        // will not line up.
        if (location.contains("null")) {
            tabLayoutMediator = new TabLayoutMediator(tabs, viewPager, new SingleTabStrategy(this));
        } else tabLayoutMediator = new TabLayoutMediator(tabs, viewPager, new DualTabStrategy(this));
        // attach() builds tabs from the adapter's current count, so it must run after setAdapter
        // above.
        tabLayoutMediator.attach();

        introRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        introRecycler.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive only through the ResultObserver registered below.
        SuggestionsAdapter baseQuickAdapter = new
                SuggestionsAdapter(R.layout.adapter_search, null) {
                    @Override
                    public void convert(BaseViewHolder helper, Object object) {
                        // Every item must be a SearchText or the cast throws. Inside convert, this
                        // is the adapter, so both row listeners get the adapter and the row's
                        // item.
                        SearchText item = (SearchText) object;
                        helper.setText(R.id.textView8, item.text);
                        helper.getView(R.id.view4).setOnClickListener(new ShareLinkClickListener(this, item));
                        helper.getView(R.id.textView8).setOnClickListener(new RowClickListener(this, item));
                    }
                };

        introRecycler.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setAnimationEnable(true);
        ScaleInAnimation animation = new ScaleInAnimation();
        baseQuickAdapter.setAnimationEnable(true);
        baseQuickAdapter.setAdapterAnimation(animation);

        // The same owner and class return the already stored SearchViewModel, so viewModel and
        // searchViewModel are one object.
        SearchViewModel viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.searchRepository.results.observe(this, new ResultObserver(baseQuickAdapter));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Nothing in this class hides the spinner again.
                progressBar.setVisibility(View.VISIBLE);
                SearchRepository repository = viewModel.searchRepository;
                // The insert runs on the repository's executor, off the main thread, stamped with
                // the current time in milliseconds.
                repository.executor.execute(new SearchTextInsertTask(repository,
                        new SearchText(query, System.currentTimeMillis())));
                introRecycler.setVisibility(View.GONE);
                // Only fragments currently registered are told, and both may receive the same
                // query.
                if (uploadByListener != null) {
                    ((NearbyRoomsFragment) uploadByListener).search(query);
                }
                if (tagSearchListener != null) {
                    ((GroupListFragment) tagSearchListener).search(query);
                }
                searchQuery = query;
                // After the interstitial is shown, showAds is false, so later onCreate calls skip
                // loading a new ad.
                if (interstitialAd != null) {
                    interstitialAd.show(SearchActivity.this);
                    MyApplication.showAds = false;
                }
                // Returning true marks the submit as handled, so SearchView performs no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                introRecycler.setVisibility(View.VISIBLE);
                // Typing "ab" queries history with "ab". Clearing to "" on the first launch
                // queries with "" and shows the results; a later clear only hides the list.
                if (newText.length() > 0) {
                    SearchRepository repository = viewModel.searchRepository;
                    repository.executor.execute(new SearchTextQueryTask(repository, newText));
                } else if (firstLaunch) {
                    SearchRepository repository = viewModel.searchRepository;
                    repository.executor.execute(new SearchTextQueryTask(repository, newText));
                    introRecycler.setVisibility(View.VISIBLE);
                    firstLaunch = false;
                } else {
                    introRecycler.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // This "uploaded by:" text is replaced in the tag branch and the final else branch, and is
        // kept only in the uploadby branch, which sets it again.
        if (getIntent().hasExtra("nameis")) {
            String profileRetieved = getIntent().getStringExtra("nameis");
            if (profileRetieved != null && profileRetieved.length() > 0)
                searchView.setQuery("uploaded by: " + profileRetieved, false);
        }
        searchView.setFocusable(true);
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);
        if (getIntent().hasExtra("tagss")) {
            String tag = getIntent().getStringExtra("tagss");
            if (tag != null) {
                // Submitting runs onQueryTextSubmit, which saves the tag to history, forwards it
                // to registered fragments and may show the ad. Clearing firstLaunch then makes a
                // later empty box hide the list.
                searchView.setQuery(tag, true);
                searchView.clearFocus();
                firstLaunch = false;
                searchQuery = tag;
            } else {
                searchView.setQuery("", false);
            }
        } else if (getIntent().hasExtra("uploadby")) {
            // The uploader value is sent straight to registered fragments rather than through a
            // submit, so it is not saved to history and triggers no ad. The box shows only the
            // display label.
            String uploadedby = getIntent().getStringExtra("uploadby");
            introRecycler.setVisibility(View.GONE);
            if (tagSearchListener != null) ((GroupListFragment) tagSearchListener).search(uploadedby);
            if (uploadByListener != null) ((NearbyRoomsFragment) uploadByListener).search(uploadedby);
            if (getIntent().hasExtra("nameis")) {
                String profileRetieved = getIntent().getStringExtra("nameis");
                if (profileRetieved != null && profileRetieved.length() > 0)
                    searchView.setQuery("uploaded by: " + profileRetieved, false);
            }
            searchView.clearFocus();
            firstLaunch = false;
            searchQuery = uploadedby;
        } else {
            searchView.setQuery("", false);
        }
    }


    /**
     * The history list's adapter; the row listeners reach the search box through searchActivity.
     */
    public abstract class SuggestionsAdapter extends BaseQuickAdapter {
        /**
         * The enclosing activity instance, held so that row listeners given the adapter can reach
         * the search box.
         */
        public final SearchActivity searchActivity = SearchActivity.this;

        public SuggestionsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops later searches from reaching fragments left over from this
        // destroyed activity and drops the references to them.
        uploadByListener=null;
        tagSearchListener=null;
    }
}
