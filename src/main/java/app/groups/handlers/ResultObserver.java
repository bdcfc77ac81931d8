/*
 * Routes LiveData updates to one of four list screens through a single Observer. The target is
 * stored as Object, and onChanged casts it back according to kind. The branches differ: group
 * search results are appended for paging, and the other adapters have their data replaced. Several
 * branches call removeAt(0) when an empty list arrives.
 */
package app.groups.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.profile.signin.FavoriteAdapter;
import app.profile.signin.ProfileFragment;

import java.util.List;
import java.util.Objects;

/**
 * One observer type serves four targets, and kind picks the branch: 0 GroupListFragment, 1 BaseQuickAdapter,
 * 2 FavoriteAdapter, 3 ProfileFragment.
 */
public final class ResultObserver implements Observer {
    /**
     * Set only by the chosen constructor; any value other than 0, 1 or 2 falls through to the
     * ProfileFragment branch.
     */
    public final int kind;
    public final Object target;

    public ResultObserver(GroupListFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ResultObserver(FavoriteAdapter adapter) {
        this.kind = 2;
        this.target = adapter;
    }

    public ResultObserver(ProfileFragment fragment) {
        this.kind = 3;
        this.target = fragment;
    }

    public ResultObserver(BaseQuickAdapter adapter) {
        this.kind = 1;
        this.target = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                List list = (List) obj;
                // Throws NullPointerException when the observer was built with a null fragment.
                Objects.requireNonNull(groupListFragment);

                // The progress view is hidden only when results arrive. An empty list goes to removeAt(0)
                // instead.
                if (list != null && list.size() > 0) {
                    View progressView = groupListFragment.adapter.progressView;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                    // addData appends, so pages from loadGroups accumulate;
                    // GroupListFragment.search clears the list before a new query.
                    groupListFragment.adapter.addData(list);
                }

                if (list != null) {
                    if (list.size() == 0) {
                        groupListFragment.adapter.removeAt(0);
                    }
                }

                break;

            case 1:
                BaseQuickAdapter adapter = (BaseQuickAdapter) this.target;
                List list2 = (List) obj;
                // This branch requires a non-null list; a non-empty one replaces the data, so 3
                // items replace whatever was shown.
                if (list2.size() > 0) {
                    adapter.getData().clear();

                    adapter.addData(list2);
                } else {
                    adapter.removeAt(0);
                }

                break;

            case 2:
                BaseQuickAdapter favoritesAdapter = (FavoriteAdapter) this.target;
                List list3 = (List) obj;

                // A null update is ignored; an empty list clears the favorites without calling
                // removeAt.
                if (list3 != null) {
                    favoritesAdapter.getData().clear();

                    favoritesAdapter.addData(list3);
                }

                break;

            default:
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                List list4 = (List) obj;
                Objects.requireNonNull(profileFragment);
                // A non-empty list replaces the profile adapter's data; this is skipped while that
                // adapter is null.
                if (list4 != null && list4.size() > 0) {
                    BaseQuickAdapter groupAdapter = profileFragment.adapter;

                    if (groupAdapter != null) {
                        groupAdapter.getData().clear();
                        profileFragment.adapter.addData(list4);
                    }
                }

                if (list4 != null) {
                    if (list4.size() == 0) {
                        profileFragment.adapter.removeAt(0);
                    }
                }

                break;
        }
    }
}
