// Stand-in for the fused location API's LocationSettingsResponse (device service, not rebuilt).
package d6;

public class e_2 {
}
