/*
 * Sets up the two-tab pager, the toolbar buttons and the feed's view model, then uses saved
 * preferences to decide what comes first: the policy dialog, the rate dialog or continueToMain.
 * Several paths end in homeViewModel.loadRooms(0): a granted permission, continueToMain, or a
 * return from the settings page. loadRequested records that a load happened, so onResume does not
 * start another. Favourite upload ids arrive through an observer on the favourites table.
 */
package com.velrevio.groupsforface;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.groups.handlers.HomeFragment;
import app.groups.handlers.HomeViewModel;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickListener;
import app.listeners.ListResultCallback;
import app.listeners.MainDialogClickListener;
import app.listeners.MainTabsListener;
import app.listeners.MainToolbarClickListener;
import app.listeners.PermissionDialogClickListener;
import app.listeners.PermissionDialogListener;
import app.listeners.RateDialogClickListener;
import app.listeners.RowClickListener;
import app.mediation.core.TaskRunnable;
import app.profile.signin.ProfileFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.List;

import ui.ItemSelector;

/**
 * The main screen: the "near rooms" feed and "my groups" in two tabs. The first start asks to
 * accept the policy; later starts ask to rate the app until told not to. The feed loads once the
 * location permission has been answered.
 */
public class MainActivity extends AppCompatActivity {
    public HomeViewModel homeViewModel;
    // upload ids of the favourites, kept in place for the adapters that share it
    public final List<String> favoriteIds = new ArrayList<>();
    public SharedPreferences preferences;
    /**
     * Shared with the listener classes; loadRequested is set right before each load, so the
     * onResume check does not start a second one.
     */
    public boolean permissionRequested, choiceMade, loadRequested, selected;
    // set when a permission dialog sent the user to the settings page instead of loading
    public boolean settingsOpened;
    /**
     * Set in onCreate to switch the pager without animation; it is null before that.
     */
    public ItemSelector selector;

    /**
     * Holds the screen for the first selection, which TaskRunnable makes once the pager is laid out.
     */
    public class SelectionCallback {
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * The answer to the location permission request.
     */
    public class PermissionsListener implements MultiplePermissionsListener {
        public final MainActivity activity = MainActivity.this;

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            // Both fine and coarse must be granted to load here; a user who grants only
            // approximate location gets the dialog below.
            if (report.areAllPermissionsGranted()) {
                loadRequested = true;
                homeViewModel.loadRooms(0);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.grand_pemisson)
                    .setMessage(R.string.needpermission)
                    .setPositiveButton(R.string.goto_setting, new MainDialogClickListener(activity, 3));
            // A permanent denial offers no "ask later", since asking again would not bring back
            // the system dialog; the settings button stays in both cases.
            if (report.isAnyPermissionPermanentlyDenied()) {
                builder.setNegativeButton(android.R.string.cancel, new PermissionDialogListener(this, 1));
            } else {
                builder.setNegativeButton(android.R.string.cancel, new MainDialogClickListener(activity, 0))
                        .setNeutralButton(R.string.ask_later, new PermissionDialogListener(this, 0));
            }
            builder.show();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
            // Continuing at once makes the system dialog show instead of leaving the request
            // waiting.
            token.continuePermissionRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The file name comes from a string resource, so every screen reading these keys must use
        // the same resource.
        preferences = getSharedPreferences(getString(R.string.saveprefer), MODE_PRIVATE);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // the feed is nearest first once a group's location was saved as "lat>>lng"
        String location = preferences.getString("lastlcoation", "null");
        // The default "null" has no ">>", so with nothing saved the location stays unset;
        // "31.7>>35.2" becomes the point (31.7, 35.2).
        if (location.contains(">>")) {
            String[] latLng = location.split(">>");
            homeViewModel.location = new ParseGeoPoint(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        // Observed with this activity as owner, so updates stop when it is destroyed.
        homeViewModel.repository.dao.getUploadIds().observe(this, new ListResultCallback(this));

        // The number tells MainToolbarClickListener which of the four icons was tapped.
        findViewById(R.id.searchicon).setOnClickListener(new MainToolbarClickListener(this, 0));
        findViewById(R.id.policyicon).setOnClickListener(new MainToolbarClickListener(this, 1));
        findViewById(R.id.closeicon).setOnClickListener(new MainToolbarClickListener(this, 2));
        findViewById(R.id.menuicon).setOnClickListener(new MainToolbarClickListener(this, 3));

        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the feed and 1 the user's groups; getItemCount must stay 2 to
                // match.
                return position == 0 ? new HomeFragment() : new ProfileFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        new TabLayoutMediator(tabs, viewPager, new MainTabsListener(this, 0)).attach();
        // Without smooth scrolling the pager jumps straight to the page.
        selector = position -> viewPager.setCurrentItem(position, false);
        // Posted to the pager's queue, so it runs after onCreate has returned.
        viewPager.post(new TaskRunnable(new SelectionCallback()));

        // "itsaccept" defaults to true, so after the policy is accepted the rate dialog shows on
        // every start until that key is stored as false.
        if (!preferences.getBoolean("acceptpolicy", false)) {
            showPolicyDialog();
        } else if (preferences.getBoolean("itsaccept", true)) {
            // It cannot be dismissed by back or an outside touch, so one of its two buttons must
            // be picked.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_us)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_us, new RateDialogClickListener(this, 0))
                    .setNegativeButton(R.string.never, new RateDialogClickListener(this, 1))
                    .setCancelable(false)
                    .show();
        } else {
            continueToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the settings page: the feed loads once, whatever the permission now is
        if (settingsOpened && !loadRequested && !choiceMade) {
            loadRequested = true;
            homeViewModel.loadRooms(0);
        }
    }

    public void showPolicyDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_policy);
        // Not cancelable, so only the dialog's own buttons can close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.accept).setOnClickListener(new RowClickListener(this, dialog));
        dialog.findViewById(R.id.policylink).setOnClickListener(new DialogClickListener(this, getResources().getStringArray(R.array.links)));
        dialog.findViewById(R.id.website).setOnClickListener(new ActionClickListener(this));
        dialog.show();
    }

    public void onPolicyAccepted() {
        continueToMain();
    }

    /**
     * The rate dialog that RateDialogClickListener builds; the feed loads behind it.
     */
    public void showRateDialog() {
        new RateDialogClickListener(this, 2).onClick(null, 0);
        // The feed starts loading right away, without waiting for the rate answer.
        continueToMain();
    }

    /**
     * Loads the feed, asking for the location permission first unless it was granted or declined
     * for good ("onetimeask" 2); after one "not now" (1) the request comes without the explanation.
     */
    public void continueToMain() {
        // A granted permission wins over any stored value; 0, or any value other than 1 and 2,
        // leads to the explanation dialog below.
        int asked = preferences.getInt("onetimeask", 0);
        if (hasLocationPermission() || asked == 2) {
            loadRequested = true;
            homeViewModel.loadRooms(0);
        } else if (asked == 1) {
            requestAllPermissions();
        } else {
            // Cannot be cancelled, so allow, not now or never must be picked; allow hands a new
            // PermissionsListener to PermissionDialogClickListener.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.location)
                    .setMessage(R.string.for_find)
                    .setPositiveButton(R.string.allow, new PermissionDialogClickListener(new PermissionsListener()))
                    .setNegativeButton(R.string.not_now, new MainDialogClickListener(this, 1))
                    .setNeutralButton(R.string.never, new MainDialogClickListener(this, 2))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Either precision counts here, so a user who granted only approximate location is treated as
     * having permission.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestAllPermissions() {
        // Both permissions go in one request, answered by
        // PermissionsListener.onPermissionsChecked.
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new PermissionsListener())
                .check();
    }
}
