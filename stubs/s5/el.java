// Stand-in for the Mobile Ads SDK's loader worker (ad service, not rebuilt); this one loads nothing,
// as the SDK's fallback when building the loader fails.
package s5;

public class el {
    public void g0(wk request) {
    }
}
