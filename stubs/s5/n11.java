// Stand-in for the Mobile Ads SDK's client factory (ad service, not rebuilt).
package s5;

public class n11 {
}
