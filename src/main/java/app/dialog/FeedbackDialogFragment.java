/*
 * Feedback dialog with five reason checkboxes and two buttons. onCreateView inflates the layout,
 * checks that each required child exists, builds the binding and sends clicks from both buttons to
 * onClick. Not now only dismisses; complete encodes the checked reasons as digits and logs them
 * before dismissing.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldatro.socialtouch.R;

import databinding.FeedbackDialogBinding;

import device.EventLogger;

import androidx.viewbinding.ViewBindings;

public class FeedbackDialogFragment extends ScaledDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; onClick reads the checkboxes through it, so it can be used only once
     * the view exists.
     */
    public FeedbackDialogBinding binding;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.not_now) {
            dismiss();
        } else if (id == R.id.complete) {
            // Appends one digit per checked box in the fixed order 1 to 5; with bad UI and other
            // checked the message is "15".
            StringBuilder sb = new StringBuilder();
            if (binding.chBadUi.isChecked()) {
                sb.append("1");
            }
            if (binding.chCrash.isChecked()) {
                sb.append("2");
            }
            if (binding.chHighSub.isChecked()) {
                sb.append("3");
            }
            if (binding.chMoreApp.isChecked()) {
                sb.append("4");
            }
            if (binding.chOther.isChecked()) {
                sb.append("5");
            }
            // With nothing checked no event is logged, but the dialog still closes.
            if (sb.length() > 0) {
                EventLogger.logEvent("feedback", "msg", sb.toString());
            }
            dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.feedback_dialog, viewGroup, false);
        // i always holds the id currently being looked up, so the exception below names whichever
        // view is missing.
        int i = R.id.chBadUi;
        CheckBox checkBox = ViewBindings.findChildViewById(inflate, R.id.chBadUi);
        if (checkBox != null) {
            i = R.id.chCrash;
            CheckBox checkBox2 = ViewBindings.findChildViewById(inflate, R.id.chCrash);
            if (checkBox2 != null) {
                i = R.id.chHighSub;
                CheckBox checkBox3 = ViewBindings.findChildViewById(inflate, R.id.chHighSub);
                if (checkBox3 != null) {
                    i = R.id.chMoreApp;
                    CheckBox checkBox4 = ViewBindings.findChildViewById(inflate, R.id.chMoreApp);
                    if (checkBox4 != null) {
                        i = R.id.chOther;
                        CheckBox checkBox5 = ViewBindings.findChildViewById(inflate, R.id.chOther);
                        if (checkBox5 != null) {
                            i = R.id.complete;
                            Button button = ViewBindings.findChildViewById(inflate, R.id.complete);
                            if (button != null) {
                                i = R.id.not_now;
                                TextView textView = ViewBindings.findChildViewById(inflate, R.id.not_now);
                                if (textView != null) {
                                    i = R.id.title;
                                    // The title must be present, but it is not kept in the
                                    // binding.
                                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.title);
                                    if (textView2 != null) {
                                        // The binding receives the root, the five checkboxes, the
                                        // complete button and the not-now text view.
                                        this.binding = new FeedbackDialogBinding((ConstraintLayout) inflate, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, button, textView);
                                        // textView is the not_now view found above.
                                        textView.setOnClickListener(this);
                                        this.binding.complete.setOnClickListener(this);
                                        return this.binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // missing view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
