package com.daldatro.socialtouch;

import android.content.Intent;

import com.daldatro.socialtouch.activities.LocalAppsActivity;

import app.ads.ResultCallback;

/**
 * Ignores the ad result and opens LocalAppsActivity with request code 1, which
 * MainActivity.onActivityResult answers by reloading its lists when the result code is 1.
 */
public final class LocalAppsLauncher implements ResultCallback
{
    public final MainActivity activity;

    public LocalAppsLauncher(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean loaded) {
        activity.startActivityForResult(new Intent(activity, LocalAppsActivity.class), 1);
    }
}
