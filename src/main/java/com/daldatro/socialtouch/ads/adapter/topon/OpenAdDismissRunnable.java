/*
 * Reports the end of an open-ad display to a ResultCallback. The constructor fixes success to
 * true, so a dismissal always reads as a successful show.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import app.ads.ResultCallback;

public final class OpenAdDismissRunnable implements Runnable {
    public final boolean success;
    public final ResultCallback callback;

    public OpenAdDismissRunnable(ResultCallback callback) {
        this.callback = callback;
        this.success = true;
    }

    @Override
    public void run() {
        this.callback.onResult(this.success);
    }
}
