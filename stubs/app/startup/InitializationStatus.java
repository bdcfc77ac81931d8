// Stand-in for the Mobile Ads SDK's initialization status (ad service, not rebuilt).
package app.startup;

public class InitializationStatus {
}
