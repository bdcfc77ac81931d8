// Stand-in for the Mobile Ads SDK's entry point (ad service, not rebuilt): initialising reports
// completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The SDK calls this later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
