/*
 * Wraps a caller's AdLoadCallback for interstitial loads and forwards the result. It hides the
 * status view only on failure. After a success the view stays up for show(), whose showRunnable
 * hides it just before the ad displays.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import app.ads.AdLoadCallback;
import app.ads.AdStatusView;

public final class ScreenAdCallback implements AdLoadCallback {
    public final AdLoadCallback callback;
    public final AdStatusView statusView;

    public ScreenAdCallback(AdStatusView adStatusView, AdLoadCallback adLoadCallback) {
        this.statusView = adStatusView;
        this.callback = adLoadCallback;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            AdStatusView adStatusView = this.statusView;
            if (adStatusView != null) {
                adStatusView.hide();
            }
        }
        AdLoadCallback adLoadCallback = this.callback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(success);
        }
    }
}
