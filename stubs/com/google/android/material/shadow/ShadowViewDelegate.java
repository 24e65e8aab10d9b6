// Stand-in for Material Components (its FloatingActionButtonImpl is package-private in every served
// version): what a floating action button's shadow implementation asks of its view.
package com.google.android.material.shadow;

public interface ShadowViewDelegate {
    boolean isCompatPaddingEnabled();

    void setShadowPadding(int left, int top, int right, int bottom);
}
