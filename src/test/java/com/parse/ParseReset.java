package com.parse;

/**
 * Forgets the Parse set-up that MyApplication made, so the next test's application can make it
 * again (Parse.destroy fails when no network notifier was ever started).
 */
public final class ParseReset {
    /** Lets the eventually queue start again, now that the test has set up the device. */
    public static void restartEventuallyQueue() {
        // Only the queue is cleared. The plugins and the rest of the set-up stay in place.
        Parse.eventuallyQueue = null;
    }

    public static void reset() {
        // The queue is dropped before the plugins are reset.
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
