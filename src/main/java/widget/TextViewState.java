package widget;

import android.graphics.Typeface;
import android.widget.TextView;

import app.text.FontResultHandler;

/**
 * A text view's typeface and the font handler that last applied one.
 */
public final class TextViewState {
    public final TextView textView;
    public Typeface typeface;
    public FontResultHandler fontHandler;

    public TextViewState(TextView textView) {
        this.textView = textView;
    }

    public void refresh() {
        textView.setTypeface(typeface);
    }
}
