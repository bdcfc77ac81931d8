// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import android.os.RemoteException;

public interface LoadCallbackProxy {
    void onLoadFailed(ads.AdFailure failure) throws RemoteException;
}
