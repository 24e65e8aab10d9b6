/*
 * Wraps one TopOn interstitial placement and ad index behind the AdUnit contract. load() checks
 * the preference gates and the scenario config, may show a status message and calls requestLoad().
 * requestLoad() creates the SDK interstitial on first use and answers at once from the gates or a
 * ready ad. Otherwise it starts a single load, whose listener callbacks answer through
 * deliverLoadResult(). show() displays a ready ad now or after the remaining configured delay on a
 * main-thread Handler. The close callback reports true to the caller, the impression callback
 * starts the next load, and gated and failed loads are logged as scenario events.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleEventObserver;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import network.NetworkNames;

import app.ads.AdConfig;
import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdStatusView;
import app.ads.AdUnit;
import app.ads.ResultCallback;
import app.util.PrefsHelper;
import device.EventLogger;
import device.TaskScheduler;

public final class TopOnScreenAd implements ATInterstitialListener, AdUnit {
    public static TopOnScreenAd instance;
    public static TopOnScreenAd alternateInstance;
    public static TopOnScreenAd extraInstance;
    /**
     * True while an SDK load is in flight, so no second load starts.
     */
    public boolean loading;
    /**
     * Set only when show() displays or schedules an ad, and consumed once by the close callback.
     */
    public ResultCallback showCallback;
    /**
     * Limits click tracking to once per loaded ad.
     */
    public boolean clicked;
    public ATInterstitial interstitial;
    public Handler handler;
    /**
     * isBlocked() fills this once, and each show() that finds an ad ready replaces it. The event
     * trackers read whatever it currently holds.
     */
    public AdConfig config;
    /**
     * Scenario of the last show() that passed the config check, or null before that. The
     * load-failure logs use it as their tag.
     */
    public String scenario;
    public int adIndex;
    /**
     * Set true by the constructor; while true, each impression starts the next load.
     */
    public boolean reloadOnShow;
    public String placementId;
    public AdLoadCallback loadCallback;

    /**
     * placementRes must be a string resource id, and it is resolved once, here.
     */
    public TopOnScreenAd(@NonNull int placementRes, int adIndex) {
        this.placementId = App.context.getString(placementRes);
        this.adIndex = adIndex;
        this.reloadOnShow = true;
    }

    /**
     * Creates the alternate unit on first call, with the second placement string and index 18,
     * then returns the same object on every later call.
     */
    public static TopOnScreenAd getAlternateInstance() {
        if (alternateInstance == null) {
            alternateInstance = new TopOnScreenAd(R.string.screen_ad_id2, 18);
        }
        return alternateInstance;
    }

    /**
     * Clears the stored callback before handing it to TaskScheduler.post, so each callback hears
     * at most one result.
     */
    public void deliverLoadResult(boolean loaded) {
        AdLoadCallback adLoadCallback = this.loadCallback;
        this.loadCallback = null;
        if (adLoadCallback != null) {
            TaskScheduler.post(new ScreenAdResultRunnable(adLoadCallback, loaded));
        }
    }

    public void requestLoad(@Nullable AdLoadCallback adLoadCallback) {
        this.loadCallback = adLoadCallback;
        // If either gate is set, no ad is requested: the callback gets false and the log records
        // both flags. For example, with only the policy flag set the message is
        // "vip:false,pd:true,nad:false".
        if (PrefsHelper.isPolicyAccepted() || PrefsHelper.isNadEnabled()) {
            deliverLoadResult(false);
            EventLogger.logEvent("scenario", "e", "load_failed", "tag", this.scenario, "t", "int", "code", "-1", "msg", "vip:false,pd:" + PrefsHelper.isPolicyAccepted() + ",nad:" + PrefsHelper.isNadEnabled());
            return;
        }
        // The SDK object is created on first use with this class as its listener, which is why
        // isLoaded() must handle null until then.
        if (this.interstitial == null) {
            this.interstitial = new ATInterstitial(App.context, this.placementId);
            this.interstitial.setAdListener(this);
        }
        ATInterstitial aTInterstitial = this.interstitial;
        if (aTInterstitial != null && aTInterstitial.isAdReady()) {
            if (this.loadCallback != null) {
                deliverLoadResult(true);
            }
        } else if (!this.loading) {
            this.loading = true;
            this.interstitial.load();
        }
    }

    @Override
    public boolean isBlocked(String str) {
        // The config is looked up only on the first call. Later calls ignore str and reuse
        // whatever config this method or show() last stored.
        if (this.config == null) {
            this.config = PrefsHelper.getConfig().getTagByType(str, "int", this.adIndex);
        }
        return this.config.isInSample();
    }

    @Override
    public void load(String tag, final AdStatusView statusView, AdLoadCallback callback) {
        this.loadCallback = null;
        if (PrefsHelper.isPolicyAccepted() || PrefsHelper.isNadEnabled()) {
            // Storing the callback before deliverLoadResult() sends this false answer through
            // TaskScheduler, like any other load result.
            this.loadCallback = callback;
            deliverLoadResult(false);
            AdManager.logScenario("e", "load_failed", "tag", tag, "t", "int", "code", "-1", "msg", "vip:false,pd:" + PrefsHelper.isPolicyAccepted() + ",nad:" + PrefsHelper.isNadEnabled());
            return;
        }
        if (tag != null) {
            AdConfig tagConfig = PrefsHelper.getConfig().getTagByType(tag, "int", this.adIndex);
            if (tagConfig.isDisabled()) {
                // A disabled scenario is answered directly rather than through TaskScheduler, and
                // it is logged with code -2 against the config's placement.
                callback.onComplete(false);
                AdManager.logScenario("e", "load_failed", "tag", tagConfig.placement, "t", "int", "code", "-2", "msg", "Scenario disabled");
                return;
            } else if (statusView != null) {
                statusView.show();
                statusView.setText(tagConfig.getMessage(tagConfig.isLoading() ? App.context.getString(R.string.loading) : App.context.getString(R.string.loading2)));
            }
        }
        // The wrapper hides the status view only on failure; on success show() takes charge of it.
        requestLoad(new ScreenAdCallback(statusView, callback));
    }

    @Override
    public void show(long timestamp, String scenario, final Activity activity, final AdStatusView statusView, ResultCallback callback) {
        // Cleared first, so a failed or disabled show leaves no callback for a later close to
        // fire.
        this.showCallback = null;
        if (!isLoaded()) {
            if (statusView != null) {
                statusView.hide();
            }
            if (callback != null) {
                callback.onResult(false);
            }
            // Starts a load with no listener so an ad may be ready for the next call.
            requestLoad(null);
            return;
        }
        this.config = PrefsHelper.getConfig().getTagByType(scenario, "int", this.adIndex);
        if (this.config.isDisabled()) {
            if (statusView != null) {
                statusView.hide();
            }
            if (callback != null) {
                callback.onResult(false);
                return;
            }
            return;
        }
        // The scenario is recorded only for shows that go ahead.
        this.scenario = scenario;
        this.showCallback = callback;
        long delay = this.config.getDelay();
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                AdStatusView adStatusView = statusView;
                if (adStatusView != null) {
                    adStatusView.hide();
                }
                TopOnScreenAd.this.interstitial.show(activity);
            }
        };
        // With no delay, or no status view to fill the wait, the ad shows at once.
        if (delay == 0 || statusView == null) {
            showRunnable.run();
            return;
        }
        if (timestamp > 0) {
            // Count the time already spent since the request against the delay
            delay -= System.currentTimeMillis() - timestamp;
        }
        // For example, a 2000 ms delay with a timestamp 500 ms old leaves 1500 ms to wait. With
        // 2500 ms elapsed the result is -500, and the ad shows at once.
        if (delay <= 0) {
            showRunnable.run();
            return;
        }
        statusView.show();
        statusView.setText(this.config.getMessage(this.config.isLoading() ? App.context.getString(R.string.loading) : App.context.getString(R.string.loading2)));
        LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && TopOnScreenAd.this.handler != null) {
                    // Runnables posted to a Handler carry message code 0, so this drops the
                    // pending show if the activity is destroyed before the delay ends.
                    TopOnScreenAd.this.handler.removeMessages(0);
                }
            }
        };
        // The activity must be a ComponentActivity; any other type throws ClassCastException here.
        final ComponentActivity baseActivity = (ComponentActivity) activity;
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                TopOnScreenAd.this.handler = null;
                showRunnable.run();
                // Detaches the observer once the show has run.
                baseActivity.getLifecycle().removeObserver(lifecycleObserver);
            }
        };
        baseActivity.getLifecycle().addObserver(lifecycleObserver);
        // The field holds the Handler so the destroy observer can reach the pending post; the
        // runnable clears it when it fires.
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.postDelayed(timeoutRunnable, delay);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
        // Only the first click per loaded ad is tracked.
        if (!this.clicked) {
            this.clicked = true;
            this.config.trackEvent("click", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 0);
        }
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo aTAdInfo) {
        ResultCallback resultCallback = this.showCallback;
        this.showCallback = null;
        if (resultCallback != null) {
            // The caller hears true 100 ms after the ad closes, through TaskScheduler.
            TaskScheduler.postDelayed(100L, new ScreenAdDismissRunnable(resultCallback));
        }
        this.config.trackEvent("close", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 0);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        this.loading = false;
        deliverLoadResult(false);
        // The failure is logged with the SDK's code and description, under the last shown
        // scenario.
        EventLogger.logEvent("scenario", "e", "load_failed", "tag", this.scenario, "t", "int", "code", adError.getCode(), "msg", adError.getDesc());
    }

    @Override
    public void onInterstitialAdLoaded() {
        this.loading = false;
        // A new ad resets the click guard, so the first click on it is tracked.
        if (this.clicked) {
            this.clicked = false;
        }
        deliverLoadResult(true);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo aTAdInfo) {
        // The next load starts at impression rather than at close, and only if none is already
        // running.
        if (this.reloadOnShow && !this.loading) {
            this.loading = true;
            this.interstitial.load();
        }
        this.config.trackEvent("imp", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 0);
    }

    /**
     * Video start, end and error events need no handling; only the load, show, click and close
     * events drive this unit.
     */
    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
    }

    @Override
    public boolean isLoaded() {
        // The field stays null until the first requestLoad() creates the SDK object, and null
        // counts as not loaded.
        ATInterstitial aTInterstitial = this.interstitial;
        return aTInterstitial != null && aTInterstitial.isAdReady();
    }
}
