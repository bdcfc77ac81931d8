// Stand-in for the Mobile Ads SDK's ad request and its builder (ad service, not rebuilt).
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
