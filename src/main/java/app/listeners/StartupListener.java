package app.listeners;

import app.startup.InitializationListener;
import app.startup.InitializationStatus;

/**
 * Shared stateless instance; the initialization result is ignored.
 */
final public class StartupListener implements InitializationListener {

    public final static StartupListener instance = new StartupListener();
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
