// Stand-in for Material Components: a floating action button, an ImageButton of a given size.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public int size;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public int getSizeDimension() {
        return size;
    }
}
