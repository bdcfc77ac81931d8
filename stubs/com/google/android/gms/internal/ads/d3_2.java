// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import java.util.Arrays;

/** Asset names: B are those whose view a click may come from. */
public class d3_2 {
    public static final b7_2<String> B = new k7_2<>(Arrays.asList("3010", "3008", "1005", "3011"));
}
