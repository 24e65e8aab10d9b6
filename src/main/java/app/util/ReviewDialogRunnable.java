/*
 * Shows a new ReviewDialog on the activity's fragment manager under the tag "reviewDlg" each time
 * it runs, so it can be posted to run later.
 */
package app.util;

import com.daldatro.socialtouch.MainActivity;

import app.dialog.ReviewDialog;

/**
 * Shows the review dialog over the home screen.
 */
public final class ReviewDialogRunnable implements Runnable {
    public final MainActivity activity;

    public ReviewDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ReviewDialog().show(activity.getSupportFragmentManager(), "reviewDlg");
    }
}
