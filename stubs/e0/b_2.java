// Stand-in for the Mobile Ads SDK's logger (ad service, not rebuilt).
package e0;

import android.util.Log;

public class b_2 {
    public static void x(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void r(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
