/*
 * Gives a floating action button depth through the view's own elevation and translationZ. On API
 * 21, onElevationsChanged only refreshes the drawable state, and onDrawableStateChanged sets the
 * values by hand. On other levels, onElevationsChanged installs a StateListAnimator keyed on the
 * pressed, hovered-focused, focused, hovered, enabled and empty states. getPadding supplies the
 * padding, and it is applied only when shouldAddPadding holds. Rotation updates, drawable jumps
 * and n() do nothing here.
 */
package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;
import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;

public final class FabShadowImpl extends FloatingActionButtonImpl {

    public FabShadowImpl(FloatingActionButton floatingActionButton, ShadowViewDelegate shadowViewDelegate) {
        super(floatingActionButton, shadowViewDelegate);
    }

    @Override
    public final void getPadding(@NonNull Rect rect) {
        // With compat padding, the base padding is used. Otherwise the padding is zero unless
        // ensureMinTouchTargetSize is set and the size is negative. For example, a size of -48 gives
        // 24 on each side. shouldAddPadding() tests the same condition, so the two must change
        // together.
        if (this.shadowViewDelegate.isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else if (!this.ensureMinTouchTargetSize || this.view.getSizeDimension() >= 0) {
            rect.set(0, 0, 0, 0);
        } else {
            // Negating the negative size gives a positive inset, and integer division rounds
            // toward zero, so a size of -49 also gives 24.
            int sizeDimension = (0 - this.view.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override
    public final void jumpDrawableToCurrentState() {
    }

    @Override
    public final void onCompatShadowChanged() {
        // Toggling compat padding changes which branch getPadding takes, so the padding is
        // recomputed.
        updatePadding();
    }

    // On API 21 elevation and translation are set here by hand instead of by a state list animator
    @Override
    public final void onDrawableStateChanged(int[] state) {
        // Only API 21 sets these values by hand. Other levels rely on the state list animator
        // installed in onElevationsChanged().
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (this.view.isEnabled()) {
                this.view.setElevation(this.elevation);
                // Pressed takes pressedTranslationZ, focused or hovered takes
                // hoveredFocusedTranslationZ, and anything else takes 0. A disabled button has both
                // elevation and translation cleared.
                if (this.view.isPressed()) {
                    this.view.setTranslationZ(this.pressedTranslationZ);
                    return;
                } else if (!this.view.isFocused() && !this.view.isHovered()) {
                    this.view.setTranslationZ(0.0f);
                    return;
                } else {
                    this.view.setTranslationZ(this.hoveredFocusedTranslationZ);
                    return;
                }
            }
            this.view.setElevation(0.0f);
            this.view.setTranslationZ(0.0f);
        }
    }

    @Override
    public final void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int i = Build.VERSION.SDK_INT;
        if (i == Build.VERSION_CODES.LOLLIPOP) {
            // No animator is used on API 21. Refreshing the drawable state makes
            // onDrawableStateChanged apply the new values at once.
            this.view.refreshDrawableState();
        } else {
            // A StateListAnimator runs the first state set that matches, in the order the sets
            // were added. Pressed therefore comes before the focused and hovered entries, those
            // come before ENABLED_STATE_SET, and EMPTY_STATE_SET is last as the catch-all for a
            // disabled button.
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // When the button is enabled but not pressed, focused or hovered, elevation snaps to
            // its resting value with zero duration before translationZ settles.
            arrayList.add(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0L));
            // On API 22 to 24 the sequence first animates translationZ to the value read now,
            // while the animator is being built, and then to 0. Other levels go straight to 0.
            if (i >= Build.VERSION_CODES.LOLLIPOP_MR1 && i <= Build.VERSION_CODES.N) {
                arrayList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, this.view.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, animatorSet);
            stateListAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
            this.view.setStateListAnimator(stateListAnimator);
        }
        // Without this condition getPadding would only produce zeros, so padding is updated only
        // when it can be non-zero.
        if (shouldAddPadding()) {
            updatePadding();
        }
    }

    @Override
    public final boolean shouldAddPadding() {
        // This must stay in step with the condition in getPadding().
        return this.shadowViewDelegate.isCompatPaddingEnabled() || (this.ensureMinTouchTargetSize && this.view.getSizeDimension() < 0);
    }

    @Override
    public final void n() {
    }

    @NonNull
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Elevation jumps at once while translationZ animates over 100 ms, both with the base
        // class's elevation interpolator.
        animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }

    @Override
    public final float getElevation() {
        // Returns the view's live elevation, which includes any animation in progress, rather than
        // the stored elevation field.
        return this.view.getElevation();
    }

    @Override
    public final void updateFromViewRotation() {
    }
}
