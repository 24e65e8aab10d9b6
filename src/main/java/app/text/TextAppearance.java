/*
 * Reads a text appearance style into fields and applies it to a TextPaint. The constructor reads
 * size, colors, style, family and shadow values from one styled array, and letter spacing from a
 * second. resolveTypeface, getFont and fetchFont then fill typeface from a family name, a font
 * resource or a generic family. typeface and fontResolved are shared state: once fontResolved is
 * true, getFont returns the cached typeface and fetchFont answers its callback at once.
 * updateDrawState and updateMeasureState are the entry points; the latter applies a fallback
 * typeface immediately when the font resource has to be fetched asynchronously.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.FontCallback;

import com.daldatro.socialtouch.R;

import font.FontLoader;

public final class TextAppearance {

    /**
     * Size in pixels from getDimension, 0 when unset.
     */
    public float textSize;

    @Nullable
    public final ColorStateList textColor;

    public final int textStyle;

    /**
     * Generic family code used by resolveTypeface: 1 is sans serif and the default, 2 serif, 3
     * monospace, any other value DEFAULT.
     */
    public final int defaultFamily;

    public Typeface typeface;

    /**
     * Set once a font load has finished, successfully or not, or when there is no font resource.
     */
    public boolean fontResolved = false;

    /**
     * Font resource id, or 0 when the family attribute is not a resource reference.
     */
    public final int fontId;

    @Nullable
    public final String fontFamily;

    @Nullable
    public final ColorStateList shadowColor;

    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    public final boolean hasLetterSpacing;

    public final float letterSpacing;

    public TextAppearance(@NonNull Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, R.styleable.TextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = AppearanceAttrs.getColorStateList(context, obtainStyledAttributes, 3);
        AppearanceAttrs.getColorStateList(context, obtainStyledAttributes, 4);
        AppearanceAttrs.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.defaultFamily = obtainStyledAttributes.getInt(1, 1);
        // The font family comes from the app's fontFamily attribute when set, otherwise from
        // android:fontFamily (10).
        int indexFontFamily = obtainStyledAttributes.hasValue(R.styleable.TextAppearance_fontFamily) ? R.styleable.TextAppearance_fontFamily : 10;
        this.fontId = obtainStyledAttributes.getResourceId(indexFontFamily, 0);
        this.fontFamily = obtainStyledAttributes.getString(indexFontFamily);
        obtainStyledAttributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = AppearanceAttrs.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        // Letter spacing is read only on API 21 and later, matching the version check around
        // setLetterSpacing in applyToPaint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
            this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
            obtainStyledAttributes2.recycle();
            return;
        }
        this.hasLetterSpacing = false;
        this.letterSpacing = 0.0f;
    }

    /**
     * Leaves an existing typeface alone. Otherwise it tries the family name with textStyle, and if
     * that is still null it builds one from the generic family; for example, defaultFamily 2 with
     * textStyle 1 gives a bold serif.
     */
    public final void resolveTypeface() {
        Typeface typeface = this.typeface;
        String family;
        if (typeface == null && (family = this.fontFamily) != null) {
            this.typeface = Typeface.create(family, this.textStyle);
        }
        if (this.typeface == null) {
            int i = this.defaultFamily;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    @NonNull
    public final Typeface getFont(@NonNull Context context) {
        // The first call does the work; later calls return the cached result, even for a different
        // context.
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            // Missing or unsupported font resources fall back silently and other exceptions are
            // logged; in every case resolveTypeface below supplies the fallback.
            try {
                Typeface typeface = FontLoader.loadFont(context, this.fontId);
                // A null load overwrites any earlier typeface with null, which resolveTypeface
                // then replaces with the family-name or generic fallback.
                this.typeface = typeface;
                if (typeface != null) {
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException ignored) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        resolveTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    public final void updateDrawState(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback callback) {
        updateMeasureState(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // Without a text color the paint uses opaque black.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        ColorStateList colorStateList2 = this.shadowColor;
        // Without a shadow color the shadow color is 0, which is transparent.
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    public final void updateMeasureState(@NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback callback) {
        // When the font resource can be fetched synchronously it is applied directly, and the
        // callback is never called.
        if (hasFontResource(context)) {
            applyToPaint(textPaint, getFont(context));
            return;
        }
        // Otherwise the fallback is applied now; when the font arrives, the wrapper applies it to
        // this same paint and then notifies callback.
        resolveTypeface();
        applyToPaint(textPaint, this.typeface);
        fetchFont(context, new FontCallbackWrapper(this, textPaint, callback));
    }

    public final void applyToPaint(@NonNull TextPaint textPaint, @NonNull Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Style bits that are requested but missing from the typeface are faked: textStyle 3 (bold
        // italic) on a bold typeface (style 1) leaves 2, which gives a -0.25 skew and no fake
        // bold.
        int i = (typeface.getStyle() ^ -1) & this.textStyle;
        textPaint.setFakeBoldText((i & 1) != 0);
        textPaint.setTextSkewX((i & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * True only for a nonzero fontId in an unrestricted context where FontLoader returns a
     * typeface from this call, which passes no callback.
     */
    public final boolean hasFontResource(Context context) {
        Typeface font;
        boolean found = false;
        int i = this.fontId;
        if (i != 0) {
            if (!context.isRestricted()) {
                font = FontLoader.fetchTypeface(context, i, new TypedValue(), 0, null, false, true);
            } else {
                font = null;
            }
        } else {
            font = null;
        }
        if (font != null) {
            found = true;
        }
        return found;
    }

    public final void fetchFont(@NonNull Context context, @NonNull FontCallback callback) {
        // Resolves synchronously first, so typeface holds a usable value before any callback
        // fires.
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        int i = this.fontId;
        // Without a font resource there is nothing to fetch, so the resolved fallback is final.
        if (i == 0) {
            this.fontResolved = true;
        }
        if (fontResolved) {
            // Reported as a memory-cache hit and delivered synchronously, before fetchFont
            // returns.
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            // Both outcomes mark the font as resolved; a loaded font is restyled with textStyle
            // before it is stored and passed on.
            FontLoader.FontResultCallback fontResultCallback = new FontLoader.FontResultCallback() {
                @Override
                public final void onFailed(int reason) {
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public final void onFontLoaded(@NonNull Typeface typeface) {
                    TextAppearance textAppearance = TextAppearance.this;
                    textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
                    TextAppearance.this.fontResolved = true;
                    callback.onFontRetrieved(TextAppearance.this.typeface, false);
                }
            };
            if (context.isRestricted()) {
                // A restricted context never starts a load; the failure is posted with reason -4.
                fontResultCallback.postFailure(-4);
            } else {
                FontLoader.fetchTypeface(context, i, new TypedValue(), 0, fontResultCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1 and marks the font resolved, so later calls
            // answer from the fallback at once.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            // Any other exception is logged and reported with reason -3, also marking the font
            // resolved.
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }
}
