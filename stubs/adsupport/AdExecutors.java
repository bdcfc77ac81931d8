// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.concurrent.Executor;

public class AdExecutors {
    public static final Executor direct = Runnable::run;
}
