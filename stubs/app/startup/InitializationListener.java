// Stand-in for the Mobile Ads SDK's initialization listener (ad service, not rebuilt).
package app.startup;

public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
