/*
 * Base dialog page that shows ads around a single action button and then moves on to the next
 * screen according to the page type. onCreateView gets the page type from the subclass, derives a
 * placement key from a config flag and inflates the matching layout. onViewCreated shows an open
 * ad, may load a native ad while the button waits, and re-enables the button after six seconds in
 * every case. A click on the action button may show a full-screen ad first; proceed then opens the
 * follow-up screen or the banner and dismisses the page. Subclasses supply getPageType and can add
 * their own click handling after calling onClick here.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdReadyListener;
import app.ads.AdStatusView;
import app.ads.NativeAdManager;
import app.ads.ResultCallback;
import app.ads.TextAdStatusView;
import app.util.PrefsHelper;

import com.daldatro.socialtouch.MainActivity;
import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnNativeAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import device.EventLogger;
import device.TaskScheduler;

public abstract class BasePageFragment extends ScaledDialogFragment implements View.OnClickListener {

    public MainActivity mainActivity;

    public TextView actionButton;

    /**
     * Set from getPageType during onCreateView; 1 and 2 are the only values that this class lays
     * out and routes.
     */
    public int pageType;

    /**
     * Read from the config tag for "p<type>h"; when true it picks the pre form of the layout and
     * drops the trailing h from the placement key.
     */
    public boolean hcrEnabled;

    /**
     * For type 1 this is "p1h" when hcrEnabled is false and "p1" when it is true; both the native
     * and the screen ad loads use it.
     */
    public String adPlacementKey;

    public FrameLayout nativeAdContainer;

    public ProgressBar progressBar;

    public ViewGroup nativeAdView;

    public ViewGroup screenAdView;

    /**
     * The button's inflated text, kept so it can be restored after the loading label has replaced
     * it.
     */
    public CharSequence buttonLabel;


    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Back presses and outside taps do not close the page; within this class, only proceed
        // dismisses it.
        setCancelable(false);
        // Casts the host activity, so the fragment must be attached to a MainActivity or this
        // throws ClassCastException.
        this.mainActivity = (MainActivity) requireActivity();
        this.pageType = getPageType();
        this.hcrEnabled = PrefsHelper.getConfig().getTagByType("p" + this.pageType + "h", "nat", 1).getBoolean2("hcr");
        this.adPlacementKey = "p" + this.pageType + ((!this.hcrEnabled)? "h" : "");
        int pageType = this.pageType;

        // Type 1 inflates a list layout and type 2 a set layout, each in its pre form when
        // hcrEnabled is true; any other type passes resource id 0.
        View view = layoutInflater.inflate(
                        pageType != 1 ? pageType != 2 ? 0 : this.hcrEnabled ? R.layout.adp_pre_set
                                : R.layout.adp_set : this.hcrEnabled ? R.layout.adp_pre_list : R.layout.adp_list
                        , viewGroup, false);

        this.nativeAdContainer = view.findViewById(R.id.native_ad_container);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.actionButton = view.findViewById(R.id.btnAction);
        this.buttonLabel = this.actionButton.getText();
        this.nativeAdView = view.findViewById(R.id.loadingNativeProgress);
        this.screenAdView = view.findViewById(R.id.loadingScreenProgress);
        return view;
    }

    public abstract int getPageType();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.actionButton.setOnClickListener(this);
        // The rest of the ad flow runs only after the open ad reports that it is ready.
        AdManager.showOpenAd(this.mainActivity, new AdReadyListener() {
            @Override
            public final void onReady() {
                // Starts loading the screen ad group, so onClick may find it already loaded.
                AdManager.getScreenAdGroup().preload();
                if (PrefsHelper.getConfig().json.optBoolean("pageNative", false)) {
                    TopOnNativeAd nativeAd;

                    nativeAd = new TopOnNativeAd(requireActivity(), BasePageFragment.this.adPlacementKey, getViewLifecycleOwner(),
                            nativeAdContainer, NativeAdManager.getInstance(), new TextAdStatusView(nativeAdView, (TextView) nativeAdView.findViewById(R.id.native_loading_text)));
                    nativeAd.hideMediaView = true;
                    // When an ad is already available it is rendered at once and the button stays
                    // usable.
                    if (nativeAd.hasReadyAd()) {
                        nativeAd.loadAd();
                        BasePageFragment.this.actionButton.setEnabled(true);
                        BasePageFragment.this.progressBar.setVisibility(View.GONE);
                    } else {
                        // Otherwise the button is locked behind the loading label and spinner
                        // until the pool reports a result.
                        BasePageFragment.this.actionButton.setEnabled(false);
                        BasePageFragment.this.actionButton.setText(R.string.label_loading);
                        BasePageFragment.this.progressBar.setVisibility(View.VISIBLE);
                        AdLoadCallback callback = new AdLoadCallback() {
                            @Override
                            public void onComplete(boolean success) {
                                nativeAd.loadAd();
                                BasePageFragment.this.actionButton.setEnabled(true);
                                BasePageFragment.this.actionButton.setText(BasePageFragment.this.buttonLabel);
                                BasePageFragment.this.progressBar.setVisibility(View.GONE);
                                // On failure the ad is still asked to render, but its container is
                                // set to GONE so it takes no layout space.
                                if (!success) {
                                    BasePageFragment.this.nativeAdContainer
                                            .setVisibility(View.GONE);
                                }
                            }
                        };
                        // Records when the wait began, just before the pool load is requested.
                        nativeAd.delayStartMillis = System.currentTimeMillis();
                        nativeAd.adPool.loadNext(nativeAd.placementId, nativeAd.loadingDialog, callback);
                    }
                }
            }
        });
        // Unlocks the button and restores its label after 6000 ms whatever the ad state, so a
        // stalled load cannot hold the user on this page.
        TaskScheduler.postDelayed(6000L, new Runnable() {
            @Override
            public void run() {
                BasePageFragment.this.actionButton.setEnabled(true);
                BasePageFragment.this.actionButton.setText(BasePageFragment.this.buttonLabel);
                BasePageFragment.this.progressBar.setVisibility(View.GONE);
            }
        });
        // Logs a page-shown event, for example atP1 for type 1.
        EventLogger.logEvent("atP" + this.pageType);
    }

    @Override
    public void onClick(View view) {
        // Subclasses route their other views through super.onClick, so any other id is ignored
        // here.
        if (view.getId() != R.id.btnAction) {
            return;
        }
        if (PrefsHelper.getConfig().json.optBoolean("pageScreenAd", false)) {
            // The spinner appears only if the screen ad load takes longer than 500 ms, because the
            // load callback removes this runnable when it completes.
            final Runnable showProgress = new Runnable() {
                @Override
                public final void run() {
                    BasePageFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
            };
            TaskScheduler.postDelayed(500L, showProgress);

            // Sends the screen ad's status text and visibility to the screenAdView overlay.
            final AdStatusView status = new AdStatusView() {
                @Override
                public void setText(String str) {
                    ((TextView) (BasePageFragment.this.screenAdView.findViewById(R.id.loadingMessage))).setText(str);
                }

                @Override
                public void hide() {
                    BasePageFragment.this.screenAdView.setVisibility(View.GONE);
                }

                @Override
                public void show() {
                    BasePageFragment.this.screenAdView.setVisibility(View.VISIBLE);
                }
            };

            // When the ad is already loaded, the button keeps its label and stays enabled.
            if (!AdManager.getScreenAdGroup().isLoaded()) {
                this.actionButton.setEnabled(false);
                this.actionButton.setText(R.string.label_loading);
            }

            // The click time, passed to show together with the placement key.
            final long startTime = System.currentTimeMillis();
            AdManager.getScreenAdGroup().load(this.adPlacementKey, status, new AdLoadCallback() {
                @Override
                public final void onComplete(boolean success) {
                    TaskScheduler.handler.removeCallbacks(showProgress);
                    if (success) {
                        // Created lazily on the first successful load, then reused by every later
                        // page.
                        if (TopOnScreenAd.instance == null) {
                            TopOnScreenAd.instance = new TopOnScreenAd(R.string.interstitial_test_id, 1);
                        }
                        TopOnScreenAd.instance.show(startTime, BasePageFragment.this.adPlacementKey,
                                BasePageFragment.this.mainActivity, status, new ResultCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        // The page proceeds whether or not the ad reports success.
                                        BasePageFragment.this.proceed();
                                    }
                                });
                    } else {
                        // A failed load skips the ad and logs a fallback event, for example
                        // intFallP2.
                        BasePageFragment.this.proceed();
                        EventLogger.logEvent("intFallP" + BasePageFragment.this.pageType);
                    }

                }
            });
        } else {
            proceed();
        }
    }

    /**
     * Type 1 opens settings unless config p2 is false, in which case the banner shows instead;
     * type 2 shows the banner. Other types do nothing. The page is dismissed even after the state
     * is saved, e.g. when an ad closes while the app is in the background. An
     * IllegalStateException raised here is swallowed.
     */
    public final void proceed() {
        try {
            int i = this.pageType;
            if (i == 1) {
                if (PrefsHelper.getConfig().json.optBoolean("p2", true)) {
                    new SettingsFragment().show(getParentFragmentManager(), "p2Dlg");
                } else {
                    this.mainActivity.showBannerAd();
                }
                dismissAllowingStateLoss();
            } else if (i == 2) {
                this.mainActivity.showBannerAd();
                dismissAllowingStateLoss();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Pages take 90% of the screen width, for example 972 px on a 1080 px display, instead of the
     * base 85%.
     */
    @Override
    public final float getWidthRatio() {
        return 0.9f;
    }
}
