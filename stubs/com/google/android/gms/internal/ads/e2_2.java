// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import java.util.Map;

/** Receives a named message for the JavaScript side. */
public interface e2_2 {
    void t(String name, Map params);
}
