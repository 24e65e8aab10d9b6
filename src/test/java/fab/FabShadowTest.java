/*
 * Tests the floating-button shadow and animation helpers against a real FloatingActionButton and a
 * small ShadowViewDelegate that records what it is told. They cover the elevation and translation
 * reached after a press, the padding rules, when the pre-draw listener asks for a rotation update,
 * and the matrix interpolation of the evaluator.
 */
package fab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;
import com.google.android.material.shadow.ShadowViewDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FabShadowTest {

    /** The view's side: whether it wants compat padding, and the padding it was given. */
    static final class View implements ShadowViewDelegate {
        /**
         * Compat padding is false unless a test sets it, which is why the first getPadding gives
         * zeros.
         */
        boolean compatPadding;
        /**
         * Stays null until the implementation calls setShadowPadding.
         */
        Rect padding;

        @Override public boolean isCompatPaddingEnabled() { return compatPadding; }

        @Override public void setShadowPadding(int left, int top, int right, int bottom) { padding = new Rect(left, top, right, bottom); }
    }

    private final FloatingActionButton button = new FloatingActionButton(RuntimeEnvironment.getApplication());
    private final View view = new View();

    @Test
    public void thePressedStateAnimatesTranslationZToThePressedValue() {
        FabShadowImpl impl = new FabShadowImpl(button, view);
        // With elevations 4, 6 and 8, a press leaves the elevation at 4 and animates translationZ
        // to 8, the third value.
        impl.onElevationsChanged(4f, 6f, 8f);
        button.setEnabled(true);
        button.setPressed(true);
        // Advancing the main looper by 500 ms lets the press animation finish before the values
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(4f, button.getElevation(), 0.01f);
        assertEquals(8f, button.getTranslationZ(), 0.01f);
        assertEquals(4f, impl.getElevation(), 0.01f);
    }

    @Test
    public void paddingIsZeroWithoutCompatPaddingAndHalfTheNegativeSizeWhenTheTargetMustGrow() {
        FabShadowImpl impl = new FabShadowImpl(button, view);
        Rect rect = new Rect(1, 1, 1, 1);
        impl.getPadding(rect);
        assertEquals(new Rect(0, 0, 0, 0), rect);
        // Once the touch target must grow, a size of -48 gives 24 on every side, that is half of
        // its negation.
        impl.ensureMinTouchTargetSize = true;
        button.size = -48;
        impl.getPadding(rect);
        assertEquals(new Rect(24, 24, 24, 24), rect);
        // A change of elevations pushes the same 24-pixel padding out to the delegate.
        impl.onElevationsChanged(0f, 0f, 0f);
        assertEquals(new Rect(24, 24, 24, 24), view.padding);
    }

    @Test
    public void thePreDrawListenerUpdatesOnlyWhenTheRotationChanged() {
        // A one-element array gives the anonymous subclass a counter it can change.
        int[] updates = new int[1];
        FloatingActionButtonImpl impl = new FloatingActionButtonImpl(button, view) {
            @Override public void updateFromViewRotation() { updates[0]++; }
        };
        FabPreDrawListener listener = new FabPreDrawListener(impl);
        // The rotation is still 0 here and matches the stored one, so this call triggers no
        // update. The call after setRotation triggers one and the repeat triggers none, for a
        // total of 1.
        listener.onPreDraw();
        button.setRotation(45f);
        listener.onPreDraw();
        listener.onPreDraw();
        assertEquals(1, updates[0]);
        assertEquals(45f, impl.rotation, 0f);
    }

    @Test
    public void theEvaluatorInterpolatesEachValueAndRecordsTheFraction() {
        FloatingActionButtonImpl impl = new FloatingActionButtonImpl(button, view);
        Matrix start = new Matrix();
        Matrix end = new Matrix();
        end.setValues(new float[] {3, 2, 10, 0, 5, -4, 0, 0, 1});
        // Each entry is start + 0.25 × (end − start). For example, the first is 1 + 0.25 × (3 − 1)
        // = 1.5 and the fifth is 1 + 0.25 × (5 − 1) = 2, while the zeros stay 0.
        Matrix result = new ImageMatrixEvaluator(impl).evaluate(0.25f, start, end);
        float[] values = new float[9];
        result.getValues(values);
        assertArrayEquals(new float[] {1.5f, 0.5f, 2.5f, 0, 2f, -1f, 0, 0, 1}, values, 0.001f);
        // The evaluator also records the fraction on the implementation as imageMatrixScale.
        assertEquals(0.25f, impl.imageMatrixScale, 0f);
    }
}
