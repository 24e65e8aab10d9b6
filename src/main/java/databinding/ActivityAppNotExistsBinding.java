/*
 * Holds views of the app-not-installed layout as final fields. The constructor only stores what it
 * is given, so whoever creates it must find each view first, and no view is checked for null.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the app-not-installed screen's layout that AppNotExistsActivity uses.
 */
public final class ActivityAppNotExistsBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final ConstraintLayout loadingLayout;
    public final TextView installButton;
    public final ImageView appIcon;
    public final TextView loadingText;
    public final TextView appName;
    public final TextView messageText;
    public final TextView adLoadingText;

    /**
     * Six of the arguments are TextViews, told apart only by position, so swapping two of them
     * compiles but binds the wrong view to a field.
     */
    public ActivityAppNotExistsBinding(ConstraintLayout root, FrameLayout adContainer, ConstraintLayout loadingLayout,
            TextView installButton, ImageView appIcon, TextView loadingText, TextView appName, TextView messageText,
            TextView adLoadingText) {
        this.root = root;
        this.adContainer = adContainer;
        this.loadingLayout = loadingLayout;
        this.installButton = installButton;
        this.appIcon = appIcon;
        this.loadingText = loadingText;
        this.appName = appName;
        this.messageText = messageText;
        this.adLoadingText = adLoadingText;
    }
}
