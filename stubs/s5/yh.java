// Stand-in for the Mobile Ads SDK's request converter (ad service, not rebuilt).
package s5;

import android.content.Context;

public class yh {
    public static final yh a = new yh();

    public wk a(Context context, wk request) {
        return request;
    }
}
