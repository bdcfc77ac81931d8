// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

/** FutureCallback: k on success, q on failure. */
public interface s8_2 {
    void k(Object value);

    void q(Throwable e);
}
