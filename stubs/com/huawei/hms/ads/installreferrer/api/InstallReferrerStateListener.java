/*
 * Stand-in for Huawei's install-referrer API (not served here). The Branch library names this
 * listener type; without it the JVM cannot load Branch's referrer classes. Branch asks for Huawei's
 * referrer only when InstallReferrerClient exists, which it does not here.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
