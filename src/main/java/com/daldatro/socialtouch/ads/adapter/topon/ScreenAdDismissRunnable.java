/*
 * Reports the end of an interstitial display to a ResultCallback. The constructor fixes success to
 * true, so a close always reads as a successful show.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import app.ads.ResultCallback;

public final class ScreenAdDismissRunnable implements Runnable {
    public final boolean success;
    public final ResultCallback callback;

    public ScreenAdDismissRunnable(ResultCallback callback) {
        this.callback = callback;
        this.success = true;
    }

    @Override
    public void run() {
        this.callback.onResult(this.success);
    }
}
