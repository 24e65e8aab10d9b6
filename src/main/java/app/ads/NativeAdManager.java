/*
 * Picks a native ad source by walking the sources in wrap order, starting after the persisted
 * index natIdx. It stops when one load succeeds or all have failed. There is one process-wide
 * instance holding a single TopOnAdSource. A source holds only one load callback and starts a
 * request only while not already loading, so a later caller replaces the callback of a pending
 * request.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnAdSource;

import app.util.PrefsHelper;

import java.util.Objects;

public final class NativeAdManager {

    public TopOnAdSource[] networks;
    public int nativeIndex;
    public static NativeAdManager instance;

    public NativeAdManager(final TopOnAdSource[] array) {
        // Defaults to -1, so the first loadNext starts at network 0.
        this.nativeIndex = PrefsHelper.getPrefs().getInt("natIdx", -1);
        this.networks = array;
    }

    public static NativeAdManager getInstance() {
        if (NativeAdManager.instance == null) {
            if (TopOnAdSource.instance == null) {
                TopOnAdSource.instance = new TopOnAdSource();
            }
            NativeAdManager.instance = new NativeAdManager(new TopOnAdSource[] { TopOnAdSource.instance });
        }
        return NativeAdManager.instance;
    }

    /**
     * commit writes synchronously, so the index is stored before this returns.
     */
    public final void saveIndex() {
        PrefsHelper.getPrefs().edit().putInt("natIdx", this.nativeIndex).commit();
    }

    public final void loadNext(@Nullable final String placement, @Nullable final AdStatusView adStatusView, @Nullable final AdLoadCallback adLoadCallback) {
        final int nextIndex = this.nextIndex(this.nativeIndex);
        this.loadAd(placement, adStatusView, nextIndex, nextIndex, adLoadCallback);
    }

    /**
     * index is the network to try and startIndex the one the round started at. Each network is
     * tried once in wrap order. With networks A,B,C and a start at 1, the order is 1, 2, 0 and then
     * false.
     */
    public final void loadAd(final String placement, final AdStatusView adStatusView, final int index, final int startIndex, final AdLoadCallback adLoadCallback) {
        // An out-of-range index throws here, before the null check.
        final TopOnAdSource source = this.networks[index];
        final AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public final void onComplete(final boolean success) {
                if (!success) {
                    final int next = nextIndex(index);
                    if (next != startIndex && next != index) {
                        loadAd(placement, adStatusView, next, startIndex, adLoadCallback);
                    } else if (adLoadCallback != null) {
                        adLoadCallback.onComplete(false);
                    }
                } else if (adLoadCallback != null) {
                    adLoadCallback.onComplete(true);
                }
            }
        };
        Objects.requireNonNull(source);
        // Loading runs only when the policy is not accepted and the nad flag is off. Otherwise
        // this network fails at once, which moves on to the next network or, with one network,
        // reports false.
        if (!PrefsHelper.isPolicyAccepted() && !PrefsHelper.isNadEnabled()) {
            source.loadCallback = callback;
            if (adStatusView != null && placement != null) {
                final AdConfig adConfig = source.getPlacement(placement);
                // The status view is updated only when both it and a placement were given and that
                // placement's delay is above 0. The text is the config's "msg", or else one of two
                // loading strings chosen by the "loading" flag.
                if (adConfig.getDelay() > 0L) {
                    adStatusView.show();
                    Context context;
                    int resId;
                    if (adConfig.isLoading()) {
                        context = App.context;
                        resId = R.string.loading;
                    } else {
                        context = App.context;
                        resId = R.string.loading2;
                    }
                    adStatusView.setText(adConfig.getMessage(context.getString(resId)));
                }
            }
            // only one request is started per native ad source
            if (!source.loading) {
                source.loading = true;
                source.getNativeLoader().makeAdRequest();
            }
        } else {
            callback.onComplete(false);
        }
    }

    /**
     * Same wrap rule as AdGroup; with the single network every index, including -1, maps to 0.
     */
    public final int nextIndex(int n) {
        if (++n >= this.networks.length) {
            n = 0;
        }
        return n;
    }
}
