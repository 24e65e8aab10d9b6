/*
 * Drives the settings page, the review prompt and the feedback dialog through MainActivity under
 * Robolectric, reading results from PrefsHelper prefs, started intents and AppHost events. Dialogs
 * are found by fragment tag with PagesTest.dialog, which returns null unless the dialog is
 * showing, and AppHost.settle runs between a click and the next lookup. Each test starts with the
 * "p" pref false, which the review prompt needs, and laterRun sets "firstR" false so a launch goes
 * straight to the home screen.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.FeedbackDialogFragment;
import app.dialog.PageListFragment;
import app.dialog.ReviewDialog;
import app.dialog.SettingsFragment;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void policyNotAccepted() {
        PrefsHelper.getPrefs().edit().putBoolean("p", false).commit();
    }

    private static void laterRun() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
    }

    /**
     * The list page's action button leads to the settings page tagged "p2Dlg"; settle runs before
     * that page is looked up.
     */
    private static SettingsFragment openSettings(MainActivity main) {
        PageListFragment list = PagesTest.dialog(main, "p1Dialog");
        list.actionButton.performClick();
        AppHost.settle();
        return PagesTest.dialog(main, "p2Dlg");
    }

    @Test
    public void settingsStoreTheirSwitchesShareTheStoreLinkAndOpenTheReview() {
        MainActivity main = PagesTest.firstRun();
        SettingsFragment settings = openSettings(main);
        // All three switches start checked on a fresh store.
        assertTrue(settings.launchOnStartupSwitch.isChecked());
        assertTrue(settings.notificationSwitch.isChecked());
        assertTrue(settings.newVersionSwitch.isChecked());

        settings.launchOnStartupSwitch.performClick();
        settings.notificationSwitch.performClick();
        settings.newVersionSwitch.performClick();
        // Each click stores false under its own key, and the notification switch also turns
        // areNotificationsEnabled off.
        assertFalse(PrefsHelper.getPrefs().getBoolean("setLaunchOnStartup", true));
        assertFalse(PrefsHelper.getPrefs().getBoolean("noti", true));
        assertFalse(PrefsHelper.areNotificationsEnabled());
        assertFalse(PrefsHelper.getPrefs().getBoolean("setNotifyNewVersion", true));

        // A second first run reads the stored choices back, so the new page shows all three
        // unchecked.
        SettingsFragment again = openSettings(PagesTest.firstRun());
        assertFalse(again.launchOnStartupSwitch.isChecked());
        assertFalse(again.notificationSwitch.isChecked());
        assertFalse(again.newVersionSwitch.isChecked());
        again.notificationSwitch.performClick();
        // Switching notifications back on removes the "noti" key instead of storing true, leaving
        // the choice to the config default.
        assertFalse(PrefsHelper.getPrefs().contains("noti"));

        settings.getView().findViewById(R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the share label, a space and the app's store link.
        assertEquals(main.getString(R.string.label_share_sub) + " https://play.google.com/store/apps/details?id=com.daldatro.socialtouch",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(AppHost.events().contains("click_share"));

        settings.getView().findViewById(R.id.rate).performClick();
        AppHost.settle();
        // Rate on the settings page opens the dialog tagged "review1Dlg", not the launch prompt
        // "reviewDlg".
        assertNotNull(PagesTest.dialog(main, "review1Dlg"));
    }

    @Test
    public void theReviewPromptComesThreeSecondsAfterTheGridsOnceAProcessWhileRated() {
        laterRun();
        assertNotNull(PagesTest.dialog(AppHost.launch().get(), "reviewDlg"));
        // The second launch in the same process gets no prompt, so it shows at most once per
        // process.
        assertNull(PagesTest.dialog(AppHost.launch().get(), "reviewDlg"));
    }

    @Test
    public void noReviewPromptOnAFirstRunOnceRatedOrWithThePolicyAccepted() {
        // Three cases, none of which gets the prompt: a first run, "rated" false, and "p" true
        // even with "rated" true.
        assertNull(PagesTest.dialog(PagesTest.firstRun(), "reviewDlg"));

        laterRun();
        // "rated" false is what the rate and feedback buttons store below once the prompt has been
        // answered.
        PrefsHelper.getPrefs().edit().putBoolean("rated", false).commit();
        assertNull(PagesTest.dialog(AppHost.launch().get(), "reviewDlg"));

        PrefsHelper.getPrefs().edit().putBoolean("rated", true).putBoolean("p", true).commit();
        assertNull(PagesTest.dialog(AppHost.launch().get(), "reviewDlg"));
    }

    private static AlertDialog reviewDialog(MainActivity main) {
        ReviewDialog review = PagesTest.dialog(main, "reviewDlg");
        return (AlertDialog) review.getDialog();
    }

    @Test
    public void rateOpensTheStorePageAndFeedbackOpensTheFeedbackDialogBothStopThePrompt() {
        laterRun();
        MainActivity main = AppHost.launch().get();
        reviewDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // The positive button opens the store details page and stores "rated" false.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("details?id=com.daldatro.socialtouch"));
        assertFalse(PrefsHelper.getPrefs().getBoolean("rated", true));

        PrefsHelper.getPrefs().edit().putBoolean("rated", true).commit();
        // Resetting pendingSync along with "rated" lets this second launch in the same process
        // show the prompt again.
        PrefsHelper.pendingSync = false;
        MainActivity again = AppHost.launch().get();
        reviewDialog(again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        // The negative button opens the feedback dialog and also stores "rated" false.
        assertNotNull(PagesTest.dialog(again, "feedbackDlg"));
        assertFalse(PrefsHelper.getPrefs().getBoolean("rated", true));
    }

    @Test
    public void feedbackLogsTheCheckedDigitsInOneMessageAndBothButtonsClose() {
        laterRun();
        MainActivity main = AppHost.launch().get();
        reviewDialog(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        FeedbackDialogFragment feedback = PagesTest.dialog(main, "feedbackDlg");
        feedback.binding.chBadUi.setChecked(true);
        feedback.binding.chOther.setChecked(true);
        feedback.binding.complete.performClick();
        AppHost.settle();
        // Both checked boxes go into a single event with this message, and complete closes the
        // dialog.
        assertTrue(AppHost.events().contains("feedback msg=15"));
        assertNull(PagesTest.dialog(main, "feedbackDlg"));

        new FeedbackDialogFragment().show(main.getSupportFragmentManager(), "feedbackDlg");
        AppHost.settle();
        FeedbackDialogFragment empty = PagesTest.dialog(main, "feedbackDlg");
        // Complete with nothing checked closes the dialog without logging, so the count of
        // feedback events stays at one.
        empty.binding.complete.performClick();
        AppHost.settle();
        assertNull(PagesTest.dialog(main, "feedbackDlg"));
        assertEquals(1, AppHost.events().stream().filter(e -> e.startsWith("feedback")).count());

        new FeedbackDialogFragment().show(main.getSupportFragmentManager(), "feedbackDlg");
        AppHost.settle();
        // Not now closes the dialog as well.
        PagesTest.dialog(main, "feedbackDlg").getView().findViewById(R.id.not_now).performClick();
        AppHost.settle();
        assertNull(PagesTest.dialog(main, "feedbackDlg"));
    }
}
