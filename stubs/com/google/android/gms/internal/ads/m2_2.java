// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import adsupport.AdConfiguration;
import adsupport.ReportBuilder;
import adsupport.ReportSender;
import adsupport.ReportTarget;

/** What a click report needs: r target, s configuration, t builder, u sender. */
public class m2_2 {
    public ReportTarget r;
    public AdConfiguration s;
    public ReportBuilder t;
    public ReportSender u;
}
