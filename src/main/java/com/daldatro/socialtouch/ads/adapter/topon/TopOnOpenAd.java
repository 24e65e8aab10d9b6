/*
 * Drives a single TopOn splash ad used as an app-open ad. load() checks the scenario config, may
 * show a status message and passes control to requestLoad(). requestLoad() answers at once when
 * the policy flag is set or an ad is ready; otherwise it starts an SDK load, and the listener
 * methods later report through deliverLoadResult(). show() displays a ready ad immediately or
 * after the configured delay on a main-thread Handler. The dismiss callback reports the end of the
 * display and starts the next load, and the loading flag keeps a second SDK load from starting
 * while one runs.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleEventObserver;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import network.NetworkNames;

import app.ads.AdConfig;
import app.ads.AdLoadCallback;
import app.ads.AdStatusView;
import app.ads.AdUnit;
import app.ads.ResultCallback;
import app.util.PrefsHelper;
import device.TaskScheduler;

public final class TopOnOpenAd implements ATSplashAdListener, AdUnit {
    public static TopOnOpenAd instance;
    /**
     * Holds the pending delayed show so the activity's destroy event can cancel it; null when none
     * is pending.
     */
    public Handler handler;
    public boolean loading;
    public ATSplashAd splashAd;
    /**
     * Config of the scenario passed to the last show(); the click, impression and close trackers
     * rely on it.
     */
    public AdConfig config;
    /**
     * Limits click tracking to once per loaded ad; the flag is reset when the next ad loads.
     */
    public boolean clicked;
    /**
     * Only one load callback is held, so a newer request replaces an older one that has not yet
     * been answered.
     */
    public AdLoadCallback loadCallback;
    /**
     * Set by show() once an ad is ready and consumed by the dismiss callback.
     */
    public ResultCallback showCallback;

    public TopOnOpenAd() {
        App.context.getString(R.string.open_ad_id);
        // The splash timeout comes from the config JSON key openAdTimeout and falls back to 8000
        // when the key is absent. The last argument is a fixed JSON string handed to the SDK as
        // given.
        this.splashAd = new ATSplashAd(App.context, App.context.getString(R.string.open_ad_id), this, PrefsHelper.getConfig().json.optInt("openAdTimeout", 8000), "{\"unit_id\":2289719,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}");
    }

    /**
     * Clears the field before posting, so a request made from inside the callback can register a
     * new one. With no callback stored, nothing is posted.
     */
    public void deliverLoadResult(boolean res) {
        AdLoadCallback cb = this.loadCallback;
        this.loadCallback = null;
        if (cb != null) {
            TaskScheduler.post(new OpenAdResultRunnable(cb, res));
        }
    }

    /**
     * Stores cb, which may be null. It answers false when the policy flag is set and true when an
     * ad is already ready. Otherwise it starts a load unless one is running, and in that case cb
     * waits for the running load's result.
     */
    public void requestLoad(AdLoadCallback cb) {
        this.loadCallback = cb;
        if (PrefsHelper.isPolicyAccepted()) {
            deliverLoadResult(false);
        } else if (this.splashAd.isAdReady()) {
            if (this.loadCallback != null) {
                deliverLoadResult(true);
            }
        } else if (!this.loading) {
            this.loading = true;
            this.splashAd.loadAd();
        }
    }

    @Override
    public void load(final String tag, final AdStatusView statusView, AdLoadCallback callback) {
        // Drops any earlier callback before the config check, so a disabled scenario leaves no
        // stale callback behind.
        this.loadCallback = null;
        if (tag != null) {
            AdConfig tagConfig = PrefsHelper.getConfig().getTagByType(tag, "opn", 1);
            if (tagConfig.isDisabled()) {
                // A disabled scenario is answered synchronously and never touches the status view.
                callback.onComplete(false);
                return;
            } else if (statusView != null) {
                statusView.show();
                statusView.setText(tagConfig.getMessage(tagConfig.isLoading() ? App.context.getString(R.string.loading) : App.context.getString(R.string.loading2)));
            }
        }
        // The wrapper hides the status view before the caller hears the result, whatever the
        // result is.
        requestLoad(new OpenAdCallback(statusView, callback));
    }

    @Override
    public void show(long timestamp, String scenario, final Activity activity, final AdStatusView statusView, ResultCallback callback) {
        // Only a ready ad is shown. Otherwise the end of the method reports false and starts a
        // fresh load with no callback.
        if (isLoaded()) {
            this.showCallback = callback;
            AdConfig scenarioConfig = PrefsHelper.getConfig().getTagByType(scenario, "opn", 1);
            // Stored so that the SDK callbacks for this display track against this scenario.
            this.config = scenarioConfig;
            if (scenarioConfig.isDisabled()) {
                if (statusView != null) {
                    statusView.hide();
                }
                // A disabled scenario reports false without displaying the ad.
                callback.onResult(false);
                return;
            }
            long delay = this.config.getDelay();
            Runnable showRunnable = new Runnable() {
                @Override
                public void run() {
                    AdStatusView adStatusView = statusView;
                    if (adStatusView != null) {
                        adStatusView.hide();
                    }
                    // Displays the splash over the activity's root content view.
                    TopOnOpenAd.this.splashAd.show(activity, activity.findViewById(android.R.id.content));
                }
            };

            // With no delay, or no status view to fill the wait, the ad shows at once.
            if (delay == 0 || statusView == null) {
                showRunnable.run();
                return;
            } else if (timestamp > 0) {
                // Count the time already spent since the request against the delay
                delay -= System.currentTimeMillis() - timestamp;
            }
            // For example, a 3000 ms delay with a timestamp 1200 ms old leaves 1800 ms to wait. If
            // 3500 ms have already passed, the result is negative and the ad shows at once.
            if (delay <= 0) {
                showRunnable.run();
                return;
            }
            statusView.show();
            statusView.setText(this.config.getMessage(this.config.isLoading() ? App.context.getString(R.string.loading) : App.context.getString(R.string.loading2)));
            LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && TopOnOpenAd.this.handler != null) {
                        // Runnables posted to a Handler carry message code 0, so this drops the
                        // pending delayed show if the activity is destroyed first.
                        TopOnOpenAd.this.handler.removeMessages(0);
                    }
                }
            };
            // The activity must be a ComponentActivity; any other type throws ClassCastException here.
            final ComponentActivity baseActivity = (ComponentActivity) activity;
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    TopOnOpenAd.this.handler = null;
                    showRunnable.run();
                    // Once the show has run, the observer has nothing left to cancel and is
                    // detached.
                    baseActivity.getLifecycle().removeObserver(lifecycleObserver);
                }
            };
            baseActivity.getLifecycle().addObserver(lifecycleObserver);
            // A new main-thread Handler is created for each delayed show, and the field lets the
            // destroy observer reach it.
            this.handler = new Handler(Looper.getMainLooper());
            this.handler.postDelayed(timeoutRunnable, delay);
            return;
        }
        if (statusView != null) {
            statusView.hide();
        }
        callback.onResult(false);
        // Passing null starts or continues a load with no one waiting for its result.
        requestLoad(null);
    }

    @Override
    public boolean isBlocked(String str) {
        // Open ads are never reported as blocked, unlike the interstitial unit, which samples by
        // config.
        return false;
    }

    @Override
    public boolean isLoaded() {
        return this.splashAd.isAdReady();
    }

    @Override
    public void onAdClick(ATAdInfo aTAdInfo) {
        // Only the first click per loaded ad is tracked.
        if (!this.clicked) {
            this.clicked = true;
            this.config.trackEvent("click", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 4);
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo aTAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {
        ResultCallback resultCallback = this.showCallback;
        this.showCallback = null;
        if (resultCallback != null) {
            // The caller hears true 50 ms after the dismissal, through TaskScheduler.
            TaskScheduler.postDelayed(50L, new OpenAdDismissRunnable(resultCallback));
        }
        // Loading the next splash right after dismissal aims to have one ready for the following
        // show().
        if (!this.loading) {
            this.loading = true;
            this.splashAd.loadAd();
        }
        this.config.trackEvent("close", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 4);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        this.loading = false;
        // A new ad resets the click guard, so the first click on it is tracked.
        if (this.clicked) {
            this.clicked = false;
        }
        // A load flagged as timed out is not reported as a success; timeouts are answered with
        // false through onAdLoadTimeout.
        if (!isTimeout) {
            deliverLoadResult(true);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // Answers false but leaves the loading flag unchanged, so requestLoad() starts no new load
        // until onAdLoaded or onNoAdError clears it.
        deliverLoadResult(false);
    }

    @Override
    public void onAdShow(ATAdInfo aTAdInfo) {
        this.config.trackEvent("imp", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 4);
    }

    @Override
    public void onNoAdError(AdError adError) {
        // Clearing the flag first lets the next requestLoad() start a new attempt.
        this.loading = false;
        deliverLoadResult(false);
    }
}
