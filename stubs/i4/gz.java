// Stand-in for Google Mobile Ads: the interstitial loader. f(request, callback) fills with a plain
// placeholder interstitial (an empty ad unit id fails) and answers the callback on the main looper;
// the ad's show puts the placeholder over the activity and closes it after two seconds, reporting
// both through its content callback.
package i4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdLoader;
import ads.LoadCallback;
import c3.k_2;
import c3.r_2;

public final class gz {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    public gz(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(Bundle request, final LoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad("Empty ad unit id");
                } else {
                    callback.onAdLoaded(new Placeholder());
                }
            }
        });
    }

    static final class Placeholder extends AdLoader {
        private k_2 callback;

        @Override
        public void setImmersiveMode(boolean immersive) {
        }

        @Override
        public void setCallback(k_2 callback) {
            this.callback = callback;
        }

        @Override
        public r_2 getAdInfo() {
            return new r_2();
        }

        @Override
        public void show(Activity activity) {
            final ViewGroup content = activity.findViewById(android.R.id.content);
            final TextView ad = new TextView(activity);
            ad.setText("Interstitial ad");
            ad.setTextColor(Color.WHITE);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(0xFF263238);
            content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.removeView(ad);
                    if (callback != null) {
                        callback.onAdDismissedFullScreenContent();
                    }
                }
            }, 2000L);
        }
    }
}
