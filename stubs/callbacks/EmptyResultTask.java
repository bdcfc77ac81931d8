// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package callbacks;

import com.google.android.gms.internal.ads.s8_2;

import java.util.Collections;

public class EmptyResultTask implements Runnable {
    public final s8_2 callback;

    public EmptyResultTask(s8_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.k(Collections.emptyList());
    }
}
