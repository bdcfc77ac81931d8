// Stand-in for the Mobile Ads SDK's native ad (ad service, not rebuilt): a plain ad with the three
// texts the app binds.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public final String headline;
    public final String body;
    public final String callToAction;

    /**
     * The SDK's NativeAd has no public constructor.
     */
    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
