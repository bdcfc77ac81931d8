// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.k5_2;

public interface FailureListener {
    void onFailure(k5_2 payload, String label, Throwable error);
}
