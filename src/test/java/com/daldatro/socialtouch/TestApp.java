package com.daldatro.socialtouch;

import com.anythink.core.api.ATSDK;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnAdSource;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnOpenAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import app.ads.NativeAdManager;
import app.util.ConfigState;
import app.util.PrefsHelper;

/**
 * The app as each test starts it: a new process, so the static state of the last test is dropped
 * before App starts.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        PrefsHelper.prefs = null;
        PrefsHelper.cachedConfig = null;
        PrefsHelper.pendingSync = false;
        PrefsHelper.consentState.setValue(false);
        ConfigState.expiryInfo = null;
        SocialAppRegistry.apps = null;
        NativeAdManager.instance = null;
        TopOnOpenAd.instance = null;
        TopOnScreenAd.instance = null;
        TopOnScreenAd.alternateInstance = null;
        TopOnScreenAd.extraInstance = null;
        TopOnAdSource.instance = null;
        ATSDK.appId = null;
        super.onCreate();
    }
}
