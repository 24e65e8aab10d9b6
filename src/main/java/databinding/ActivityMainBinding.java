/*
 * Keeps the main screen's root and its splash, ad-loading and banner views; MainFinishCallback
 * hides splashLayout through it. The constructor only stores its arguments.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the main screen's layout that MainActivity uses.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout adLoadingLayout;
    public final LinearLayout bannerContainer;
    public final ConstraintLayout splashLayout;
    public final TextView adLoadingText;
    public final TextView bannerText;
    public final TextView titleText;

    /**
     * Three ConstraintLayouts and three TextViews are told apart only by position, so argument
     * order decides which view each field holds.
     */
    public ActivityMainBinding(ConstraintLayout root, ConstraintLayout adLoadingLayout, LinearLayout bannerContainer,
            ConstraintLayout splashLayout, TextView adLoadingText, TextView bannerText, TextView titleText) {
        this.root = root;
        this.adLoadingLayout = adLoadingLayout;
        this.bannerContainer = bannerContainer;
        this.splashLayout = splashLayout;
        this.adLoadingText = adLoadingText;
        this.bannerText = bannerText;
        this.titleText = titleText;
    }
}
