// Stand-in for the Mobile Ads SDK's load error (ad service, not rebuilt).
package k4;

public class j_2 {
}
