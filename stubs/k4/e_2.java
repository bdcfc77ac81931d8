// Stand-in for the Mobile Ads SDK's ad request and its builder (ad service, not rebuilt).
package k4;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
