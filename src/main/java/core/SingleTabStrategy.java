/*
 * Titles the search tabs when no location is saved, giving every position the same all-rooms
 * label.
 */
package core;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;

/**
 * The search tabs without a saved location: one page, all rooms.
 */
public final class SingleTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchActivity activity;

    public SingleTabStrategy(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position is ignored, unlike DualTabStrategy, which gives position 0 the nearby label.
        tab.setText(activity.getString(R.string.all_rooms));
    }
}
