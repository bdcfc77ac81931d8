/*
 * LiveData observer that delivers a list to one of three screens, chosen by the constructor used.
 * It puts favourite ids into MainActivity, a page of rooms into a NearbyRoomsFragment adapter, or
 * search history into SearchActivity. The mode field fixes which cast onChanged applies to the
 * stored target.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.groups.handlers.NearbyRoomsFragment;

import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.home.SearchActivity;

import java.util.List;
import java.util.Objects;

public final class ListResultCallback implements Observer {
    public ListResultCallback(MainActivity target) {
        mode = 0;
        this.target = target;
    }
    public ListResultCallback(NearbyRoomsFragment target) {
        mode = 1;
        this.target = target;
    }
    public ListResultCallback(SearchActivity target) {
        mode = 2;
        this.target = target;
    }
    @Override
    public final void onChanged(Object value) {
        List list2 = (List) value;
        // A null value leaves every target untouched.
        switch (mode) {
            case 0:
                MainActivity target = (MainActivity) this.target;
                Objects.requireNonNull(target);
                if (list2 != null) {
                    // Clearing and then adding replaces the contents with the latest emission
                    // instead of merging it.
                    target.favoriteIds.clear();
                    target.favoriteIds.addAll(list2);
                    break;
                }
                break;
            case 1:
                NearbyRoomsFragment target2 = (NearbyRoomsFragment) this.target;
                // The cast assumes the fragment is hosted by SearchActivity. Focus is cleared only
                // when that activity was opened with the "tagss" extra.
                SearchActivity searchActivity = (SearchActivity) target2.getActivity();
                if (searchActivity != null && searchActivity.searchView != null && searchActivity.getIntent().hasExtra("tagss")) {
                    searchActivity.searchView.clearFocus();
                }
                // A non-empty page hides the progress view and is appended. An empty page instead
                // removes the adapter's item at position 0.
                if (list2 != null && list2.size() > 0) {

                    if (target2.adapter.progressView != null) {
                        target2.adapter.progressView.setVisibility(View.GONE);
                    }
                    target2.adapter.addData(list2);
                }
                if (list2 != null && list2.size() == 0) {
                    target2.adapter.removeAt(0);
                    break;
                }
                break;
            default:
                SearchActivity target3 = (SearchActivity) this.target;
                Objects.requireNonNull(target3);

                if (list2 != null) {
                    target3.searchHistory.clear();
                    target3.searchHistory.addAll(list2);
                    break;
                }
                break;
        }
    }

    public final int mode;
    public final Object target;
}
