// Stand-in for Material Components: the base of a floating action button's shadow implementation,
// under the short names its subclass uses. s is the view, t its shadow delegate, b whether the
// touch target must grow, d/e/f the elevation and the hovered-or-focused and pressed translations,
// m the last rotation, n the image-matrix scale; y..D the state sets (pressed, hovered-focused,
// focused, hovered, enabled, none).
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.shadow.ShadowViewDelegate;

public class FloatingActionButtonImpl {
    public static final TimeInterpolator x = new DecelerateInterpolator();
    public static final int[] y = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] z = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_enabled};
    public static final int[] D = {};

    public final FloatingActionButton s;
    public final ShadowViewDelegate t;
    public boolean b;
    public float d, e, f, m, n;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        this.s = view;
        this.t = shadowViewDelegate;
    }

    /** The elevation. */
    public float c() {
        return d;
    }

    /** The shadow's padding: the elevation on each side. */
    public void d(Rect rect) {
        int padding = (int) Math.ceil(c());
        rect.set(padding, padding, padding, padding);
    }

    public void g() {
    }

    public void h() {
    }

    /** The drawable state changed. */
    public void i(int[] state) {
    }

    /** Elevation, hovered-or-focused and pressed translation changed. */
    public void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    }

    public void n() {
    }

    /** Whether the view needs shadow padding. */
    public boolean o() {
        return true;
    }

    /** The view's rotation changed. */
    public void q() {
    }

    /** Hands the padding to the view. */
    public void r() {
        Rect rect = new Rect();
        d(rect);
        t.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
