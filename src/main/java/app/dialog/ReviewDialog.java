/*
 * Builds a two-button rating prompt. Both buttons first call stopPrompt, which stores false under
 * "rated" in the app preferences. Rate then opens this package's store page, trying the market
 * scheme before the web page. Feedback opens FeedbackDialogFragment under the tag "feedbackDlg".
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.daldatro.socialtouch.R;

import app.util.PrefsHelper;

/**
 * Asks for a rating: rate opens this app's store page, feedback opens the feedback dialog. Either
 * stops the review prompt.
 */
public class ReviewDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.review_title)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopPrompt();
                        String pkg = requireContext().getPackageName();
                        try {
                            // The market URI needs an installed store app to handle it; with none,
                            // startActivity throws ActivityNotFoundException and the web page is
                            // opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                        } catch (ActivityNotFoundException e) {
                            // If nothing handles the web URL either, this call's
                            // ActivityNotFoundException is not caught here.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                        }
                    }
                })
                .setNegativeButton(R.string.feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopPrompt();
                        new FeedbackDialogFragment().show(getParentFragmentManager(), "feedbackDlg");
                    }
                })
                .create();
    }

    public static void stopPrompt() {
        // commit writes synchronously and returns only once the value is stored, so the flag is
        // saved before the store page or feedback dialog opens.
        PrefsHelper.getPrefs().edit().putBoolean("rated", false).commit();
    }
}
