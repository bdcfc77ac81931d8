// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

/** Engine state: a is its lock, g its state (1 = destroyable). */
public class y0_2 {
    public final Object a = new Object();
    public int g;
}
