/*
 * A shared no-op callback for Mobile Ads initialization, which accepts completion without reading
 * the reported status.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final public class StartupListener implements OnInitializationCompleteListener {

    public final static StartupListener instance = new StartupListener();
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
