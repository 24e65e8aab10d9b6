/*
 * Stateless static helpers that read a color state list or a drawable from a styled attribute
 * array at a given index, plus a font scale check. The TypedArray and TintTypedArray color lookups
 * follow the same steps, so a change to one should be mirrored in the other.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Resolves colors and drawables through AppCompatResources first, falling back to the array's own
 * value.
 */
public final class AppearanceAttrs {

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @NonNull TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            // A resource id of 0 means the attribute is not a resource reference, for example a
            // literal color, so the array decodes the value directly.
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resId);
                // A null from AppCompatResources also falls back to the array.
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static boolean isLargeFontScale(@NonNull Context context) {
        // A fontScale of 1.3 or more counts as large: 1.15 gives false and 1.3 gives true.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @NonNull TintTypedArray tintTypedArray, int index) {
        if (tintTypedArray.hasValue(index)) {
            int resId = tintTypedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return tintTypedArray.getColorStateList(index);
    }

    /**
     * Same order as the color lookups: AppCompatResources by id first, then the array's own
     * drawable.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @NonNull TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }
}
