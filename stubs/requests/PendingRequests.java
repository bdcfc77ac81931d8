// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package requests;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The requests still waiting for an answer. */
public class PendingRequests {
    public final Set<TaskCompletionSource<?>> sources = ConcurrentHashMap.newKeySet();
}
