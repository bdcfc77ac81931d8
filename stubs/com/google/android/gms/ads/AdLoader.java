// Stand-in for the Mobile Ads SDK's AdLoader (ad service, not rebuilt): the converter turns a
// request into the form that the loader service takes.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    public final s5.yh converter;
    public final Context context;
    public final s5.dl loader;

    public AdLoader(Context context, s5.dl loader, s5.yh converter) {
        this.converter = converter;
        this.context = context;
        this.loader = loader;
    }
}
