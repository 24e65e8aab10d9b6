// Stand-in for the TopOn ad SDK: an interstitial of the placeholder network. A load fills at once
// (reported on the main looper); show puts the placeholder over the activity, reports the
// impression, and closes it after SHOW_MILLIS.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Context context;
    private ATInterstitialListener listener;
    private boolean ready;

    /**
     * The placement id is ignored here, while the TopOn SDK uses it to choose the ad unit to load.
     */
    public ATInterstitial(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        final AdError error = ATSDK.loadError();
        ATSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (error == null) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(error);
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView ad = ATSDK.placeholder(activity, "Ad", 0xFF37474F);
        content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialAdShow(info);
        // Here the ad closes by itself after SHOW_MILLIS, while the SDK's interstitial waits for
        // the user to close it.
        ATSDK.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(ad);
                listener.onInterstitialAdClose(info);
            }
        }, ATSDK.SHOW_MILLIS);
    }
}
