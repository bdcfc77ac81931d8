/*
 * Registers itself for the lifecycle of every activity in the application when constructed. It
 * tracks the activity in front and starts an app-open ad load each time an activity starts. A load
 * is skipped while an ad is already held or one is being shown. AppOpenAdLoadCallback receives the
 * manager and works with its fields.
 */
package com.velrevio.groupsforface;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.listeners.AppOpenAdLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Fetches the app-open ad when an activity of the app comes to the front; AppOpenAdLoadCallback
 * keeps it and shows it on the current activity.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static, so the flag is shared by every manager; fetchAd checks it before loading.
     */
    public static boolean isShowingAd;
    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        if (appOpenAd != null || isShowingAd) return;
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAdLoadCallback(this));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        fetchAd();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity is cleared, so destroying a background activity does not drop
        // the one in front.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
