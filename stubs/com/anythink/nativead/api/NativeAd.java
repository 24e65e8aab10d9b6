// Stand-in for the TopOn ad SDK: a self-rendered placeholder native ad (title, text and a button
// word, no pictures). prepare reports the impression on the main looper.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.IATThirdPartyMaterial;

public class NativeAd {
    private ATNativeEventListener listener;

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return new IATThirdPartyMaterial() {
            public String getTitle() { return "Placeholder ad"; }
            public String getDescriptionText() { return "An ad from the stand-in network"; }
            public String getCallToActionText() { return "Open"; }
            public View getAdMediaView(Object... objects) { return null; }
            public String getAdFrom() { return "Stand-in network"; }
            public View getAdIconView() { return null; }
            public String getIconImageUrl() { return null; }
            public String getVideoUrl() { return null; }
            public String getMainImageUrl() { return null; }
            public String getAdChoiceIconUrl() { return null; }
            public Bitmap getAdLogo() { return null; }
        };
    }

    public void renderAdContainer(ATNativeAdView view, View layout) {
        if (layout != null) {
            view.addView(layout);
        }
    }

    /**
     * Reports the impression on the next main-looper turn, whether or not the view is visible, and
     * ignores info, so no click is ever reported.
     */
    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        ATSDK.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdImpressed(view, new ATAdInfo());
                }
            }
        });
    }

    public void destory() {
        listener = null;
    }
}
