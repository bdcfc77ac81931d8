// Stand-in for the Mobile Ads SDK's interstitial load callback (ad service, not rebuilt).
package t4;

public abstract class b_2 {
    /** onAdLoaded */
    public void b(Object interstitialAd) {
    }

    /** onAdFailedToLoad */
    public void a(k4.j_2 loadError) {
    }
}
