// Stand-in for the Mobile Ads SDK's app-open ad (ad service, not rebuilt): a load hands a plain ad
// to the callback, and showing it shows nothing.
package m4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public final String adUnitId;
    public Activity shownOn;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** load: the ad arrives on the main thread, as the SDK delivers it. */
    public static void load(Context context, String adUnitId, k4.e_2 request, int orientation, a_3 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new a_2(adUnitId)));
    }

    /** show */
    public void a(Activity activity) {
        shownOn = activity;
    }

    /** The load callback. */
    public abstract static class a_3 {
        /** onAdLoaded */
        public void b(Object ad) {
        }
    }
}
