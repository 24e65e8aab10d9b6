/*
 * Implements the status view with a container that is shown or hidden and a TextView inside it for
 * the message.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextAdStatusView implements AdStatusView {
    public TextView textView;
    public View view;

    public TextAdStatusView(@NonNull final View view, @NonNull final TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final void setText(final String text) {
        this.textView.setText(text);
    }

    @Override
    public final void hide() {
        // GONE also removes the container from layout, unlike INVISIBLE.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        this.view.setVisibility(View.VISIBLE);
    }
}
