// Stand-in for the Mobile Ads SDK's wrapper of a native-ad listener (ad service, not rebuilt).
package s5;

import com.google.android.gms.ads.nativead.NativeAd;

public class iw {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public iw(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
