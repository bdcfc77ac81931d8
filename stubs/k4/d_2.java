// Stand-in for the Mobile Ads SDK's AdLoader (ad service, not rebuilt): a is the request builder,
// b the context, c the loader service that takes the built request.
package k4;

import android.content.Context;

public class d_2 {
    public final s5.yh a;
    public final Context b;
    public final s5.dl c;

    public d_2(Context context, s5.dl loader, s5.yh requests) {
        this.a = requests;
        this.b = context;
        this.c = loader;
    }
}
