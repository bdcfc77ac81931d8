package app.listeners;

import com.velrevio.groupsforface.AppOpenManager;

/**
 * Stores the loaded ad on the manager and shows it at once when an activity is in the foreground.
 */
public class AppOpenAdLoadCallback extends m4.a_2.a_3 {
	public final AppOpenManager manager;

	public AppOpenAdLoadCallback(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void b(Object result) {
		// Called when an app open ad has loaded.
		m4.a_2 ad = (m4.a_2) result;
		manager.appOpenAd = ad;
		if (manager.currentActivity != null) {
			ad.a(manager.currentActivity);
			// The flag is set only when the ad was shown; with no current activity the ad is just
			// kept on the manager.
			AppOpenManager.isShowingAd = true;
		}
	}
}
