/*
 * Observes pages of groups for HomeFragment and appends each page to its adapter, sometimes with
 * an extra native-ad row, then hides the loading indicators.
 */
package app.groups.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import app.profile.signin.GroupItem;

import java.util.List;

public final class ListLoadCallback implements Observer {
    public final HomeFragment owner;
    public final ShimmerFrameLayout shimmer;

    public ListLoadCallback(HomeFragment homeFragment, ShimmerFrameLayout shimmerFrameLayout) {
        owner = homeFragment;
        shimmer = shimmerFrameLayout;
    }

    @Override
    public final void onChanged(Object object) {
        HomeFragment homeFragment = owner;
        ShimmerFrameLayout shimmerFrameLayout = this.shimmer;
        List list = (List)object;
        View view = homeFragment.adapter.loadingView;
        if (list == null) return;
        // An ad row is added only when a paging trigger has set loadingView, an ad is loaded and
        // the page is not empty. Inserting GroupItem(true) at index 1 shifts the later rows by
        // one, so the trigger moves too, for example from 39 to 40. The delivered list must be
        // mutable.
        if (view != null && homeFragment.nativeAd != null && list.size() > 0) {
            list.add(1, new GroupItem(true));
            HomeAdapter homeAdapter = homeFragment.adapter;
            homeAdapter.nextLoadPosition = homeAdapter.nextLoadPosition + 1;
        }
        homeFragment.adapter.addData(list);
        NativeAd nativeAd = homeFragment.nativeAd;
        if (nativeAd != null) {
            if (homeFragment.adEnabled) {
                homeFragment.insertAds(nativeAd, list.size());
            }
        }
        homeFragment.adEnabled = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // adShown marks that the first delivery has already hidden the shimmer placeholder, so
        // later deliveries skip this step.
        if (!homeFragment.adShown) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.clearAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            homeFragment.adShown = true;
        }
    }
}
