/*
 * Holds the state of one TopOn native ad placement and listens to its load results.
 * getNativeLoader() creates the SDK loader on first use, with this object as its listener. The two
 * listener methods clear the loading flag, record success in loaded, and answer the stored
 * callback once before dropping it. getPlacement() finds a scenario's config entry using a key
 * built from the scenario, "nat" and adIndex.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import app.ads.AdConfig;
import app.ads.AdLoadCallback;
import app.util.ConfigTags;
import app.util.PrefsHelper;

public final class TopOnAdSource implements ATNativeNetworkListener {
    public static TopOnAdSource instance;
    public AdLoadCallback loadCallback;
    public ATNative nativeLoader;
    public NativeAd nativeAd;
    public boolean loaded;
    public boolean loading;
    /**
     * Read from resources when the object is constructed, before getNativeLoader() uses it.
     */
    public String placementId = App.context.getString(R.string.unlock_native_ad_id);
    public int adIndex = 1;

    public ATNative getNativeLoader() {
        if (this.nativeLoader == null) {
            this.nativeLoader = new ATNative(App.context, this.placementId, this);
        }
        return this.nativeLoader;
    }

    public AdConfig getPlacement(String scenarioTag) {
        String tagKey = ConfigTags.buildTagKey(scenarioTag, "nat", this.adIndex);
        return PrefsHelper.getConfig().getTag(scenarioTag, tagKey);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        this.loading = false;
        AdLoadCallback adLoadCallback = this.loadCallback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(false);
            // Cleared after the call so each stored callback gets exactly one answer.
            this.loadCallback = null;
        }
    }

    @Override
    public void onNativeAdLoaded() {
        this.loading = false;
        this.loaded = true;
        AdLoadCallback adLoadCallback = this.loadCallback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(true);
            this.loadCallback = null;
        }
    }
}
