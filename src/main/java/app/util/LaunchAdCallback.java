package app.util;

import com.daldatro.socialtouch.MainActivity;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import app.ads.AdLoadCallback;
import app.ads.ResultCallback;

/**
 * Hides the loading overlay; when the screen ad loaded, it is shown for "launch" before the
 * callback runs, else the callback runs at once.
 */
public final class LaunchAdCallback implements AdLoadCallback {
    public final MainActivity activity;
    public final ResultCallback callback;

    public LaunchAdCallback(MainActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean success) {
        activity.loadingOverlay.hide();
        if (success) {
            TopOnScreenAd.getAlternateInstance().show(0L, "launch", activity, activity.loadingOverlay, callback);
        } else {
            callback.onResult(false);
        }
    }
}
