// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import java.util.List;

public class ListPair<A, B> {
    public final List<A> first;
    public final List<B> second;

    public ListPair(List<A> first, List<B> second) {
        this.first = first;
        this.second = second;
    }
}
