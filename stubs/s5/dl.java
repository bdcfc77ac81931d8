// Stand-in for the Mobile Ads SDK's ad-loader service (ad service, not rebuilt): loadAd hands the
// request to its worker.
package s5;

import android.os.RemoteException;

public class dl {
    public final el worker;

    public dl(el worker) {
        this.worker = worker;
    }

    /** loadAd */
    public void g0(wk request) throws RemoteException {
        worker.g0(request);
    }
}
