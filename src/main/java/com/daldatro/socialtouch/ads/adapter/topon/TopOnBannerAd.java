/*
 * Loads and displays a single TopOn banner, sized to the screen width, inside a container supplied
 * by the caller. load() checks the preference gates and the cached scenario config, may put up a
 * status message, builds the banner view once and requests an ad; the SDK then calls back into
 * this listener. onBannerLoaded() either shows the banner at once or waits out the rest of the
 * configured delay on a main-thread Handler. show() then reveals the container and completes any
 * pending callback. The lifecycle owner's destroy event cancels a pending delayed show.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import network.NetworkNames;

import java.util.HashMap;

import app.ads.AdConfig;
import app.ads.AdLoadCallback;
import app.ads.AdStatusView;
import app.util.PrefsHelper;

public final class TopOnBannerAd implements ATBannerListener {
    public ViewGroup container;
    public LifecycleOwner lifecycleOwner;
    public Activity activity;
    public String placementId;
    public ATBannerView bannerView;
    public String scenario;
    public int adIndex;
    /**
     * Looked up on the first load() and reused afterwards; the click and impression trackers read
     * it too.
     */
    public AdConfig config;
    public AdStatusView statusView;
    /**
     * Set only while a delayed show is pending and cleared when that show runs, so the destroy
     * observer can cancel it.
     */
    public Handler handler;
    /**
     * Configured delay in milliseconds, read again on every load(). onBannerLoaded() subtracts the
     * time elapsed since statusShownAt from it.
     */
    public long delay;
    /**
     * The time the status message went up, or 0 if it never did. A non-zero value makes
     * onBannerLoaded() consider holding the banner back.
     */
    public long statusShownAt;
    public LifecycleEventObserver lifecycleObserver;
    public AdLoadCallback loadCallback;

    public TopOnBannerAd(Activity activity, LifecycleOwner lifecycleOwner, @Nullable AdStatusView adStatusView, @NonNull ViewGroup relativeLayout) {
        this.container = relativeLayout;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.placementId = activity.getString(R.string.banner_ad_id);
        this.scenario = "hm";
        this.adIndex = 1;
        this.statusView = adStatusView;
    }

    public void load() {
        // The method only proceeds when both preference flags are false; otherwise the last line
        // hides the container.
        if (!PrefsHelper.isPolicyAccepted() && !PrefsHelper.isNadEnabled()) {
            if (this.config == null) {
                // Looked up once for scenario "hm", type "ban" and index 1, then kept for every
                // later call.
                this.config = PrefsHelper.getConfig().getTagByType(this.scenario, "ban", this.adIndex);
            }
            // A disabled config hides the container and skips the request entirely, so no listener
            // callback follows.
            if (this.config.isDisabled()) {
                this.container.setVisibility(View.GONE);
                return;
            }
            // The status message appears only when a positive delay is configured and a status
            // view was given. Otherwise statusShownAt stays 0 and onBannerLoaded() shows the
            // banner immediately.
            if ((this.delay = this.config.getDelay()) > 0L) {
                if (this.statusView != null) {
                    this.statusView.show();
                    String message = this.config.getMessage(this.config.isLoading() ? App.context.getString(R.string.loading) : App.context.getString(R.string.loading2));
                    this.statusView.setText(message);
                    this.statusShownAt = System.currentTimeMillis();
                }
            }
            this.loadCallback = null;
            // The view, its sizing and both lifecycle observers are set up only once. Later calls
            // reuse them and just request a new ad.
            if (this.bannerView == null) {
                this.bannerView = new ATBannerView(this.activity);
                this.bannerView.setPlacementId(this.placementId);
                int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
                // The height keeps a 6.4:1 ratio. For example, a screen 1080 pixels wide gives
                // 1080 / 6.4 = 168.75, which the cast truncates to 168.
                int heightPixels = (int) (widthPixels / 6.4F);
                HashMap<String, Object> localExtra = new HashMap<>();
                // The same size goes to the SDK through the local extras and to the view through
                // its layout params.
                localExtra.put("key_width", widthPixels);
                localExtra.put("key_height", heightPixels);
                this.bannerView.setLocalExtra(localExtra);
                this.bannerView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
                // Empties the container so the new banner is its only child.
                this.container.removeAllViews();
                this.container.addView(this.bannerView);
                this.bannerView.setBannerAdListener(this);
                this.lifecycleObserver = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY && TopOnBannerAd.this.handler != null) {
                            TopOnBannerAd.this.handler.removeMessages(0);
                        }
                    }
                };
                // On destroy, the observer drops any pending delayed show, and the banner
                // observer tears the banner down.
                this.lifecycleOwner.getLifecycle().addObserver(this.lifecycleObserver);
                this.lifecycleOwner.getLifecycle().addObserver(new BannerLifecycleObserver(this));
            }
            // Each call requests a fresh ad, whether or not the view was just created.
            this.bannerView.loadAd();
            return;
        }
        this.container.setVisibility(View.GONE);
    }

    public void show() {
        // The status view is up only while the banner loads or is held back.
        if (this.statusView != null) {
            this.statusView.hide();
        }
        // Makes the container visible again in case an earlier load() hid it.
        if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
        }
        // Re-attaches the banner if it has left the view hierarchy, clearing the container first.
        if (this.bannerView.getParent() == null) {
            this.container.removeAllViews();
            this.container.addView(this.bannerView);
        }
        // The pending callback receives true once and is then cleared, so a repeated show() does
        // not report again.
        AdLoadCallback adLoadCallback = this.loadCallback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(true);
            this.loadCallback = null;
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // On failure the status message is removed and any pending callback receives false. The
        // container's visibility is left as it is.
        if (this.statusView != null) {
            this.statusView.hide();
        }
        AdLoadCallback adLoadCallback = this.loadCallback;
        if (adLoadCallback != null) {
            adLoadCallback.onComplete(false);
            this.loadCallback = null;
        }
    }

    @Override
    public void onBannerLoaded() {
        // A non-zero statusShownAt means a status message went up during load(), so the banner may
        // have to wait.
        if (this.statusShownAt > 0) {
            // Keep the status visible for the rest of the configured delay
            long currentTimeMillis = this.delay - (System.currentTimeMillis() - this.statusShownAt);
            // For example, with a 3000 ms delay and the ad loaded 1000 ms after the status
            // appeared, the wait is 2000 ms. A result of zero or less shows the banner at once.
            if (currentTimeMillis > 0) {
                // A fresh main-thread Handler is kept in the field so the destroy observer can
                // cancel this post.
                this.handler = new Handler(Looper.getMainLooper());
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is cleared before showing, so afterwards the destroy observer
                        // finds nothing to cancel.
                        TopOnBannerAd.this.handler = null;
                        TopOnBannerAd.this.show();
                    }
                }, currentTimeMillis);
                return;
            }
        }
        show();
    }

    /**
     * Auto-refresh results change neither the status view nor any callback.
     */
    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onBannerClicked(ATAdInfo aTAdInfo) {
        // Every click is tracked; unlike the full-screen units, there is no once-per-ad guard.
        this.config.trackEvent("click", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 2);
    }

    @Override
    public void onBannerClose(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onBannerShow(ATAdInfo aTAdInfo) {
        // Impressions are tracked with the config cached by load(), which is set before the banner
        // view is ever created.
        this.config.trackEvent("imp", NetworkNames.getName(aTAdInfo.getNetworkFirmId()), 2);
    }
}
