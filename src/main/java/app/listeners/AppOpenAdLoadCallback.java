/*
 * Receives the result of an app-open ad load and stores the ad on the shared AppOpenManager. If an
 * activity is current, it shows the ad at once and sets the static showing flag.
 */
package app.listeners;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velrevio.groupsforface.AppOpenManager;

public class AppOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
	public final AppOpenManager manager;

	public AppOpenAdLoadCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoaded(AppOpenAd ad) {
		// Called when an app open ad has loaded.
		manager.appOpenAd = ad;
		if (manager.currentActivity != null) {
			ad.show(manager.currentActivity);
			AppOpenManager.isShowingAd = true;
		}
	}
}
