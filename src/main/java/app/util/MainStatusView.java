/*
 * Forwards each status call unchanged to the activity's loadingOverlay, so an ad unit given this
 * view sets the text of the main screen's overlay and shows or hides it.
 */
package app.util;

import com.daldatro.socialtouch.MainActivity;

import app.ads.AdStatusView;

/**
 * The splash ad's status view: the main screen's ad-loading overlay.
 */
public final class MainStatusView implements AdStatusView {
    public final MainActivity activity;

    public MainStatusView(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setText(String text) {
        activity.loadingOverlay.setText(text);
    }

    @Override
    public void hide() {
        activity.loadingOverlay.hide();
    }

    @Override
    public void show() {
        activity.loadingOverlay.show();
    }
}
