/*
 * Wraps a caller's AdLoadCallback for open-ad loads. Whatever the outcome, it first hides the
 * status view that was shown during loading and then forwards the result. Either part may be null,
 * and a null part is skipped.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import app.ads.AdLoadCallback;
import app.ads.AdStatusView;

public final class OpenAdCallback implements AdLoadCallback {
    public final AdLoadCallback callback;
    public final AdStatusView statusView;

    public OpenAdCallback(AdStatusView adStatusView, AdLoadCallback adLoadCallback) {
        this.statusView = adStatusView;
        this.callback = adLoadCallback;
    }

    @Override
    public void onComplete(boolean success) {
        AdStatusView adStatusView = this.statusView;
        if (adStatusView != null) {
            adStatusView.hide();
        }
        AdLoadCallback adLoadCallback = this.callback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(success);
        }
    }
}
