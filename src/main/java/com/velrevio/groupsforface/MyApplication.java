package com.velrevio.groupsforface;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.listeners.StartupListener;

import com.google.android.gms.ads.MobileAds;
import com.parse.Parse;

public class MyApplication extends Application {
    /**
     * Cleared once the search interstitial has been shown, for the rest of the process.
     */
    public static boolean showAds = true;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The builder reads com.parse.APPLICATION_ID itself; the server URL is the manifest's other
        // Parse setting.
        Bundle settings;
        try {
            // The manifest meta-data is read here because the builder takes the server URL as an
            // argument.
            settings = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is always installed, so this is rethrown unchecked rather
            // than handled.
            throw new IllegalStateException(e);
        }
        Parse.initialize(new Parse.Configuration.Builder(this)
                .server(settings.getString("com.parse.SERVER_URL")).build());
        // Parse is set up before the ads SDK and the app-open manager, so both start with the
        // backend already configured.
        MobileAds.initialize(this, StartupListener.instance);
        // The manager is built only after MobileAds.initialize has been called.
        appOpenManager = new AppOpenManager(this);
    }
}
