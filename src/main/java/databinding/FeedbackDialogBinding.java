/*
 * Holds the feedback dialog's root, five reason checkboxes and its two actions, all passed in
 * already found; the constructor only stores them.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the feedback dialog's layout that FeedbackDialogFragment uses.
 */
public final class FeedbackDialogBinding {
    public final ConstraintLayout root;
    public final CheckBox chBadUi;
    public final CheckBox chCrash;
    public final CheckBox chHighSub;
    public final CheckBox chMoreApp;
    public final CheckBox chOther;
    public final Button complete;
    public final TextView notNow;

    /**
     * The five CheckBox arguments share one type, so a swapped order still compiles but maps a
     * reason to the wrong box.
     */
    public FeedbackDialogBinding(ConstraintLayout root, CheckBox chBadUi, CheckBox chCrash, CheckBox chHighSub,
            CheckBox chMoreApp, CheckBox chOther, Button complete, TextView notNow) {
        this.root = root;
        this.chBadUi = chBadUi;
        this.chCrash = chCrash;
        this.chHighSub = chHighSub;
        this.chMoreApp = chMoreApp;
        this.chOther = chOther;
        this.complete = complete;
        this.notNow = notNow;
    }
}
