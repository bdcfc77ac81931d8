// Stand-in for the Mobile Ads SDK's ad-loader builder (ad service, not rebuilt): the loader it
// builds hands one plain native ad to the registered listener, on the main thread.
package s5;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public class ej {
    public final String adUnitId;
    public iw listener;

    public ej(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** forNativeAd */
    public void M0(iw listener) throws RemoteException {
        this.listener = listener;
    }

    /** build */
    public dl b() throws RemoteException {
        iw target = listener;
        return new dl(new el() {
            @Override
            public void g0(wk request) {
                if (target != null) {
                    new Handler(Looper.getMainLooper()).post(() ->
                            target.listener.onNativeAdLoaded(new NativeAd("Ad", adUnitId, "Open")));
                }
            }
        });
    }
}
