package core;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;

/**
 * The search tabs with a saved location: nearby rooms first, then all rooms.
 */
public final class DualTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final SearchActivity activity;

    public DualTabStrategy(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position 0 is the nearby page. Every other position is labelled as all rooms.
        tab.setText(activity.getString(position == 0 ? R.string.near_rooms : R.string.all_rooms));
    }
}
