/*
 * Receives the result of an interstitial ad load for SearchActivity. The loaded ad is stored in
 * its interstitialAd field, and a failure sets that field to null, so an earlier ad is not left in
 * place.
 */
package app.groups.handlers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrevio.groupsforface.home.SearchActivity;

public class SearchAdListener extends InterstitialAdLoadCallback {
    public final SearchActivity activity;

    public SearchAdListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        this.activity.interstitialAd = null;
    }
}
