// Stand-in for the Mobile Ads SDK's mediation adapter creator (ad service, not rebuilt).
package s5;

public class yt {
}
