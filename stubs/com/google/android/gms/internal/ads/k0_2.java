// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** Settings: e holds the flag values read from the server. */
public class k0_2 {
    public final Map<String, Object> e = new HashMap<>();
}
