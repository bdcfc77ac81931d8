package com.parse;

/**
 * Forgets the Parse set-up that MyApplication made, so the next test's application can make it
 * again (Parse.destroy fails when no network notifier was ever started).
 */
public final class ParseReset {
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
