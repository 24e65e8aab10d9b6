// Stand-in for the TopOn ad SDK: a splash (open) ad of the placeholder network. A load fills at once
// (reported on the main looper); show puts the placeholder into the container, reports the
// impression, and dismisses it after SHOW_MILLIS.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        final AdError error = ATSDK.loadError();
        ATSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (error == null) {
                    listener.onAdLoaded(false);
                } else {
                    listener.onNoAdError(error);
                }
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        final TextView ad = ATSDK.placeholder(activity, "Open ad", 0xFF4E342E);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        ATSDK.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        }, ATSDK.SHOW_MILLIS);
    }
}
