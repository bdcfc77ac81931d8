// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import com.google.android.gms.internal.ads.q0_2;

public interface AdEventListener {
    void onEvent(q0_2 event);
}
