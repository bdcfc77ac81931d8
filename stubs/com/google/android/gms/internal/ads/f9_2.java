// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

/** Key material type. */
public class f9_2 {
}
