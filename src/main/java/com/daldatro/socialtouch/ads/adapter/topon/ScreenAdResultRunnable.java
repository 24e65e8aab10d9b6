/*
 * Carries an interstitial load outcome to an AdLoadCallback, so the result can be posted through
 * TaskScheduler instead of being called inline. The callback must not be null.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import app.ads.AdLoadCallback;

public final class ScreenAdResultRunnable implements Runnable {
    public final boolean success;
    public final AdLoadCallback callback;

    public ScreenAdResultRunnable(AdLoadCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        this.callback.onComplete(this.success);
    }
}
