/*
 * Wraps a FontCallback for TextAppearance: a retrieved typeface is first applied to the stored
 * paint, then passed on to the wrapped callback; failures are forwarded unchanged.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import callbacks.FontCallback;

public final class FontCallbackWrapper extends FontCallback {

    public final TextAppearance appearance;

    public final TextPaint paint;

    public final FontCallback callback;

    public FontCallbackWrapper(TextAppearance textAppearance, TextPaint textPaint, FontCallback fontResultHandler) {
        this.appearance = textAppearance;
        this.paint = textPaint;
        this.callback = fontResultHandler;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface, boolean fromMemoryCache) {
        // Applying first means the paint already has the new typeface when the wrapped callback
        // runs.
        this.appearance.applyToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fromMemoryCache);
    }
}
