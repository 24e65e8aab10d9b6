package widget;

import android.content.Context;
import android.widget.TextView;

import app.text.FontResultHandler;

/**
 * A text view whose typeface font handlers set through its text state.
 */
public class TypefaceHostView extends TextView implements FontResultHandler.Host {
    public final TextViewState textState = new TextViewState(this);

    public TypefaceHostView(Context context) {
        super(context);
    }
}
