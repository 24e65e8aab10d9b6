package callbacks;

import android.graphics.Typeface;

/**
 * Answers a font fetch: the font, or why it failed.
 */
public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean fromMemoryCache);

    public abstract void onFontRetrievalFailed(int reason);
}
