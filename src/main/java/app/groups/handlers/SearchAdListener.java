package app.groups.handlers;

import com.velrevio.groupsforface.home.SearchActivity;

/**
 * Stores the loaded interstitial on the activity and clears it when loading fails.
 */
public class SearchAdListener extends t4.b_2 {
    public final SearchActivity activity;

    public SearchAdListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void b(Object interstitialAd) {
        this.activity.interstitialAd = (t4.a_2) interstitialAd;
    }

    @Override
    public void a(k4.j_2 loadError) {
        this.activity.interstitialAd = null;
    }
}
