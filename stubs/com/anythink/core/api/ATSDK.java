// Stand-in for the TopOn ad SDK (com.anythink.*), which no registry serves: a plain ad network whose
// every load fills with a placeholder ad, reported on the main looper. Only the members the app calls.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ATSDK {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final long SHOW_MILLIS = 2000L;
    public static String appId;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
    }

    /** Null when a load may go on; an error while the SDK is not initialised. */
    public static AdError loadError() {
        return appId == null ? new AdError("2001", "SDK not initialised") : null;
    }

    /** The placeholder ad: a plain coloured block with a word on it. */
    public static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20f);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setClickable(true);
        return view;
    }
}
