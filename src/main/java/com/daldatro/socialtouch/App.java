package com.daldatro.socialtouch;

import android.app.Application;
import android.content.Context;

import app.ads.AdManager;
import app.util.AppUsageDb;

/**
 * Keeps the application context for the static helpers and starts the usage store and the ad
 * manager, which sends the config request.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppUsageDb.init(this);
        AdManager.init2(this);
    }
}
