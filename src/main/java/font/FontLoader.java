package font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads font resources through androidx.core's ResourcesCompat. Its package is font, not fonts: a
 * fonts folder at the root of the class path would hide Robolectric's own system fonts.
 */
public final class FontLoader {
    public static Typeface loadFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    /**
     * cachedOnly answers the font only when it is cached, else null. Otherwise the font is fetched
     * and reaches the callback on the main thread; null is answered.
     */
    public static Typeface fetchTypeface(Context context, int id, TypedValue value, int style, FontResultCallback callback, boolean fromLayout, boolean cachedOnly) {
        if (cachedOnly) {
            return ResourcesCompat.getCachedFont(context, id);
        }
        ResourcesCompat.getFont(context, id, callback, null);
        return null;
    }

    public abstract static class FontResultCallback extends ResourcesCompat.FontCallback {
        public abstract void onFailed(int reason);

        public abstract void onFontLoaded(@NonNull Typeface typeface);

        @Override
        public final void onFontRetrieved(@NonNull Typeface typeface) {
            onFontLoaded(typeface);
        }

        @Override
        public final void onFontRetrievalFailed(int reason) {
            onFailed(reason);
        }

        /** Reports the failure on the main thread. */
        public final void postFailure(int reason) {
            callbackFailAsync(reason, null);
        }
    }
}
