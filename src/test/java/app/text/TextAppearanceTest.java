/*
 * Checks TextAppearance, which reads a text style and applies its size, color, letter spacing and
 * typeface to a paint, and FontResultHandler, which passes a fetched font to a host view. Answer
 * and Paint only record what the code under test hands them, so the assertions can read a
 * callback's result and the faked style bits back. The first test uses a style with a family name
 * only, the second a style naming a font resource that is fetched off the main thread, and the
 * third sends results from two handlers to one host.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.daldatro.socialtouch.AppHost;
import com.daldatro.socialtouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callbacks.FontCallback;
import widget.TypefaceHostView;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {

    /** Keeps what a fetch answered. */
    static final class Answer extends FontCallback {
        /**
         * Stays null until onFontRetrieved runs, so a test can poll it to learn when an
         * asynchronous fetch has answered.
         */
        Typeface typeface;
        Boolean fromCache;
        /**
         * Boxed so that null means no failure has been reported yet; the second test waits for it
         * to become non-null.
         */
        Integer failure;

        @Override public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
            this.typeface = typeface;
            this.fromCache = fromMemoryCache;
        }

        @Override public void onFontRetrievalFailed(int reason) {
            failure = reason;
        }
    }

    /** Keeps the fake bold and skew it is given (Robolectric's paint doesn't). */
    static final class Paint extends TextPaint {
        /**
         * Recorded before delegating to the superclass, because the assertions read these fields
         * and not the paint's getters.
         */
        boolean fakeBold;
        float skew;

        @Override public void setFakeBoldText(boolean fakeBold) {
            this.fakeBold = fakeBold;
            super.setFakeBoldText(fakeBold);
        }

        @Override public void setTextSkewX(float skewX) {
            skew = skewX;
            super.setTextSkewX(skewX);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aStyleReadsBackAndAppliesToAPaintFakingTheStyleBitsTheTypefaceLacks() {
        // CheckText is expected to give bold italic and the serif family with no font resource, so
        // fontId reads 0.
        TextAppearance appearance = new TextAppearance(context, R.style.CheckText);
        assertEquals(20f, appearance.textSize, 0f);
        assertEquals(0xFF336699, appearance.textColor.getDefaultColor());
        assertEquals(Typeface.BOLD_ITALIC, appearance.textStyle);
        assertEquals("serif", appearance.fontFamily);
        assertEquals(0, appearance.fontId);
        assertEquals(0.1f, appearance.letterSpacing, 0.001f);

        Paint paint = new Paint();
        Answer answer = new Answer();
        appearance.updateDrawState(context, paint, answer);
        assertEquals(0xFF336699, paint.getColor());
        assertEquals(20f, paint.getTextSize(), 0f);
        assertEquals(0.1f, paint.getLetterSpacing(), 0.001f);
        // No font resource: the fallback answers at once.
        assertSame(appearance.typeface, answer.typeface);
        assertTrue(answer.fromCache);

        // Typeface.DEFAULT has neither the bold nor the italic bit that BOLD_ITALIC asks for, so
        // the paint gets fake bold and a skew of -0.25 for the italic.
        appearance.applyToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.fakeBold);
        assertEquals(-0.25f, paint.skew, 0f);
        // A bold typeface covers the bold bit, so fake bold turns off, but the italic bit is still
        // missing and the skew stays -0.25.
        appearance.applyToPaint(paint, Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        assertFalse(paint.fakeBold);
        assertEquals(-0.25f, paint.skew, 0f);
    }

    @Test
    public void aFontResourceAppliesThroughTheCallbackAndAFailedFetchKeepsTheFallback() {
        TextAppearance appearance = new TextAppearance(context, R.style.CheckText_Font);
        assertEquals(R.font.dejavu_sans_mono, appearance.fontId);
        TextPaint paint = new TextPaint();
        Answer answer = new Answer();
        // The paint gets a fallback typeface at once and the callback has not answered yet; the
        // fetched font comes later, which AppHost.waitFor polls for.
        appearance.updateMeasureState(context, paint, answer);
        Typeface fallback = paint.getTypeface();
        assertNull(answer.typeface);
        AppHost.waitFor(() -> answer.typeface != null);
        // The font came from the fetch and not from a memory cache, and it replaced the fallback
        // on the paint.
        assertFalse(answer.fromCache);
        assertSame(answer.typeface, paint.getTypeface());
        assertTrue(fallback != paint.getTypeface());

        // Through this restricted context the fetch is expected to fail, with reason -4.
        Context restricted = new ContextWrapper(context) {
            @Override public boolean isRestricted() { return true; }
        };
        TextAppearance failing = new TextAppearance(context, R.style.CheckText_Font);
        TextPaint kept = new TextPaint();
        Answer failed = new Answer();
        failing.updateMeasureState(restricted, kept, failed);
        Typeface keptFallback = kept.getTypeface();
        AppHost.waitFor(() -> failed.failure != null);
        assertEquals(-4, (int) failed.failure);
        // After the failure the paint still holds the fallback it got before the fetch.
        assertSame(keptFallback, kept.getTypeface());
        assertNotNull(keptFallback);
    }

    @Test
    public void aHandlerIsIgnoredOnceANewerOneTookOver() {
        TypefaceHostView host = new TypefaceHostView(context);
        FontResultHandler older = new FontResultHandler(host, Typeface.DEFAULT);
        FontResultHandler newer = new FontResultHandler(host, Typeface.DEFAULT);
        // Older still applies here, because newer exists but has not delivered anything yet.
        older.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.SERIF, host.textState.typeface);
        newer.onFontRetrieved(Typeface.MONOSPACE, false);
        // Once newer has delivered, older's later result is dropped, and both textState and the
        // view keep MONOSPACE.
        older.onFontRetrieved(Typeface.SANS_SERIF, false);
        assertSame(Typeface.MONOSPACE, host.textState.typeface);
        assertSame(Typeface.MONOSPACE, host.getTypeface());
    }
}
