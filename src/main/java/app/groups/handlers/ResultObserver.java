package app.groups.handlers;

import android.view.View;

import app.profile.signin.FavoritesAdapter;
import app.profile.signin.ProfileFragment;

import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.FavoriteActivity;

import java.util.List;
import java.util.Objects;

/**
 * One observer type serves four targets, and kind picks the branch: 0 GroupListFragment, 1 r3.b_2,
 * 2 FavoritesAdapter, 3 ProfileFragment.
 */
public final class ResultObserver implements d1.l_2 {
    public final int kind;
    public final Object target;

    public ResultObserver(GroupListFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ResultObserver(FavoritesAdapter adapter) {
        this.kind = 2;
        this.target = adapter;
    }

    public ResultObserver(ProfileFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    public ResultObserver(r3.b_2 adapter) {
        this.kind = 1;
        this.target = adapter;
    }

    @Override // d1.l_2
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                List list = (List) obj;
                int i = GroupListFragment.INITIAL_OFFSET;
                Objects.requireNonNull(groupListFragment);

                // The progress view is hidden only when results arrive. An empty list goes to z(0)
                // instead.
                if (list != null && list.size() > 0) {
                    View progressView = groupListFragment.adapter.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                    // This appends without clearing; GroupListFragment.clearList empties the
                    // adapter before each new search.
                    groupListFragment.adapter.o(list);
                }

                if (list != null) {
                    if (list.size() == 0) {
                        groupListFragment.adapter.z(0);
                    }
                }

                break;

            case 1:
                r3.b_2 adapter = (r3.b_2) this.target;
                List list2 = (List) obj;
                UploadByListener uploadByListener = SearchActivity.uploadByListener;
                // list2 must be non-null. The adapter is cleared first so the new results replace
                // the old ones.
                if (list2.size() > 0) {
                    adapter.c.clear();

                    adapter.o(list2);
                } else {
                    adapter.z(0);
                }

                break;

            case 2:
                r3.b_2 favoritesAdapter = (FavoritesAdapter) this.target;
                List list3 = (List) obj;
                int i2 = FavoriteActivity.defaultType;

                if (list3 != null) {
                    // Any non-null list, including an empty one, replaces the favorites shown.
                    favoritesAdapter.c.clear();

                    favoritesAdapter.o(list3);
                }

                break;

            // kind 3 lands here.
            default:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                List list4 = (List) obj;
                int i3 = ProfileFragment.DEFAULT_INDEX;
                Objects.requireNonNull(profileFragment);
                if (list4 != null && list4.size() > 0) {
                    r3.b_2 groupAdapter = profileFragment.groupAdapter;

                    if (groupAdapter != null) {
                        groupAdapter.c.clear();
                        profileFragment.groupAdapter.o(list4);
                    }
                }

                if (list4 != null) {
                    if (list4.size() == 0) {
                        profileFragment.groupAdapter.z(0);
                    }
                }

                break;
        }
    }
}
