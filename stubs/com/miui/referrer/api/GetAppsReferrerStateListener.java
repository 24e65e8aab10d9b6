// Stand-in for the MIUI referrer library, which no registry serves: only this listener type, which
// the JVM's verifier (unlike Android's) needs before AppsFlyer can start. The MIUI client stays
// absent, as on most devices, so AppsFlyer skips that referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
