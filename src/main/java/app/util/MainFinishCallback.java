package app.util;

import android.view.View;

import com.daldatro.socialtouch.MainActivity;

import app.ads.ResultCallback;

/**
 * Ends the splash: hides it, shows the action bar again and goes on to the selection screen or the
 * grids.
 */
public final class MainFinishCallback implements ResultCallback {
    public final MainActivity activity;

    public MainFinishCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.binding.splashLayout.setVisibility(View.GONE);
        activity.getSupportActionBar().show();
        MainActivity.launchPopAppSelection(activity);
    }
}
