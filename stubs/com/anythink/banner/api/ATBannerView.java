// Stand-in for the TopOn ad SDK: a banner of the placeholder network. A load fills the view with the
// placeholder and reports it loaded and shown on the main looper.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = ATSDK.loadError();
        ATSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onBannerFailed(error);
                    return;
                }
                removeAllViews();
                addView(ATSDK.placeholder(getContext(), "Banner ad", 0xFF1B5E20), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo());
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
