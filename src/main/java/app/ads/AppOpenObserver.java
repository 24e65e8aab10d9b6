/*
 * Observes the consent state and calls the listener once, on the first true value, then stops
 * observing. False values are ignored.
 */
package app.ads;

import androidx.lifecycle.Observer;

import app.util.PrefsHelper;

public final class AppOpenObserver implements Observer {
    public final AdReadyListener callback;

    public AppOpenObserver(final AdReadyListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(final Object t) {
        // A null value would throw when unboxed.
        final Boolean b = (Boolean) t;
        if (b) {
            PrefsHelper.consentState.removeObserver(this);
            final AdReadyListener callback = this.callback;
            if (callback != null) {
                callback.onReady();
            }
        }
    }
}
