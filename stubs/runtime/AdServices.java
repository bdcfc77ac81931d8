// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package runtime;

import android.os.SystemClock;

public class AdServices {
    public static final AdServices instance = new AdServices();
    public final Clock clock = new Clock();

    public static class Clock {
        public long elapsedTime() {
            return SystemClock.elapsedRealtime();
        }
    }
}
