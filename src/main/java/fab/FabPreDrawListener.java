package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl fab;

    public FabPreDrawListener(FloatingActionButtonImpl impl) {
        this.fab = impl;
    }

    // Updates the implementation whenever the view's rotation has changed
    @Override
    public final boolean onPreDraw() {
        FloatingActionButtonImpl impl = this.fab;
        float rotation = impl.view.getRotation();
        // updateFromViewRotation() runs only when the rotation has actually changed, not on every
        // frame.
        if (impl.rotation != rotation) {
            impl.rotation = rotation;
            impl.updateFromViewRotation();
        }
        // Returning true lets the draw go ahead. Returning false would cancel this frame.
        return true;
    }
}
