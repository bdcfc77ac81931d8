// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.ads.mediation;

public interface b_2 {
    /** onFailure */
    void h(ads.AdFailure failure);
}
