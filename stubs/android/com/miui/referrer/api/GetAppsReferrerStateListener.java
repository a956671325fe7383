// Stand-in for the Xiaomi install-referrer library (not served), which the AppsFlyer SDK links to:
// only this listener type, so that the SDK's classes load on the JVM. Without GetAppsReferrerClient
// the SDK finds no Xiaomi referrer and goes on without one, as on a phone without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
