// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

/** Owner of a measured ad event. */
public class g1_2 {
}
