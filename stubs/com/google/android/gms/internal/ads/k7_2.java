// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import java.util.List;

/** An immutable list over an array: q is its size. */
public class k7_2<T> implements b7_2<T> {
    public final List<T> items;
    public final int q;

    public k7_2(List<T> items) {
        this.items = items;
        this.q = items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
