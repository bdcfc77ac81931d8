// Stand-in for the Mobile Ads SDK's client registry (ad service, not rebuilt): f.b is the factory.
package s5;

public class ni {
    public static final ni f = new ni();
    public final n11 b = new n11();
}
