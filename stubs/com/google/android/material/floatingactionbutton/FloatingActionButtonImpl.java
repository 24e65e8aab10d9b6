// Stand-in for Material Components: the base of a floating action button's shadow implementation,
// with the members its subclass uses.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.shadow.ShadowViewDelegate;

public class FloatingActionButtonImpl {
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = {};

    public final FloatingActionButton view;
    public final ShadowViewDelegate shadowViewDelegate;
    public boolean ensureMinTouchTargetSize;
    public float elevation, hoveredFocusedTranslationZ, pressedTranslationZ, rotation, imageMatrixScale;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    public float getElevation() {
        return elevation;
    }

    /** The shadow's padding: the elevation on each side. */
    public void getPadding(Rect rect) {
        // Only elevation counts here, rounded up (2.5 gives 3 on every side). Material also adds
        // pressedTranslationZ, scales the vertical sides and honours ensureMinTouchTargetSize.
        int padding = (int) Math.ceil(getElevation());
        rect.set(padding, padding, padding, padding);
    }

    public void jumpDrawableToCurrentState() {
    }

    public void onCompatShadowChanged() {
    }

    public void onDrawableStateChanged(int[] state) {
    }

    /**
     * Empty here, whereas Material updates the shadow and padding from these values.
     */
    public void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    }

    public void n() {
    }

    public boolean shouldAddPadding() {
        return true;
    }

    public void updateFromViewRotation() {
    }

    /** Hands the padding to the view. */
    public void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
