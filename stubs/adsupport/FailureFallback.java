// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.s8_2;

public class FailureFallback {
    public final s8_2 callback;

    public FailureFallback(s8_2 callback) {
        this.callback = callback;
    }

    /** Reports the failure and lets the chain go on. */
    public Object apply(Throwable error) {
        callback.q(error);
        return null;
    }
}
