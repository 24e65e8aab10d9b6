package app.util;

import com.daldatro.socialtouch.MainActivity;

import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdStatusView;
import app.ads.ResultCallback;

/**
 * When the splash ad loaded, the open ad group shows it for "splash" and then finishes the start;
 * otherwise the start finishes at once.
 */
public final class SplashAdCallback implements AdLoadCallback {
    public final MainActivity activity;
    public final long startMillis;
    public final AdStatusView statusView;
    public final ResultCallback finishCallback;

    public SplashAdCallback(MainActivity activity, long startMillis, AdStatusView statusView, ResultCallback finishCallback) {
        this.activity = activity;
        this.startMillis = startMillis;
        this.statusView = statusView;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            AdManager.getOpenAdGroup().show(startMillis, "splash", activity, statusView, finishCallback);
        } else {
            finishCallback.onResult(false);
        }
    }
}
