// Stand-in for the Mobile Ads SDK's entry point (ad service, not rebuilt): initialising reports
// completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import app.startup.InitializationListener;
import app.startup.InitializationStatus;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
