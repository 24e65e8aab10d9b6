package app.text;

import android.graphics.Typeface;

import callbacks.FontCallback;

import widget.TextViewState;
import widget.TypefaceHostView;

public final class FontResultHandler extends FontCallback {

    public final Typeface typeface;

    public final Host target;

    // Set once a newer handler takes over; results arriving afterwards are ignored.
    public boolean suppressed;

    public FontResultHandler(Host host, Typeface typeface) {
        this.typeface = typeface;
        this.target = host;
    }

    /**
     * Does nothing once suppressed. Otherwise it suppresses the state's current handler, which is
     * this handler itself if it is already current, takes over as the current handler, and then
     * stores the typeface. It refreshes
     * only when the stored reference actually changes.
     */
    public final void applyTypeface(Typeface typeface) {
        if (suppressed) {
            return;
        }
        // The host must be a TypefaceHostView, or the cast throws ClassCastException.
        TextViewState state = ((TypefaceHostView) target).textState;
        FontResultHandler prevHandler = state.fontHandler;
        if (prevHandler != null) {
            prevHandler.suppressed = true;
        }
        state.fontHandler = this;
        boolean valueChanged = true;
        if (state.typeface != typeface) {
            state.typeface = typeface;
        } else {
            valueChanged = false;
        }
        if (valueChanged) {
            state.refresh();
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // On failure, the typeface given at construction is applied instead.
        applyTypeface(typeface);
    }

    @Override
    public final void onFontRetrieved(Typeface font, boolean fromMemoryCache) {
        applyTypeface(font);
    }

    public interface Host {
    }
}
