// Stand-in for the Mobile Ads SDK's remote creator of ad-loader builders (ad service, not rebuilt).
package s5;

import android.content.Context;

public class li {
    public final String adUnitId;

    public li(n11 clients, Context context, String adUnitId, yt adapterCreator) {
        this.adUnitId = adUnitId;
    }

    /** Creates the builder for this ad unit. */
    public Object d(Context context, boolean remote) {
        return new ej(adUnitId);
    }
}
