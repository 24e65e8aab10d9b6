package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;
import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;

/**
 * This implementation shows depth through View elevation and translationZ. Several of the base
 * hooks are left empty.
 */
public final class FabShadowImpl extends FloatingActionButtonImpl {

    public FabShadowImpl(FloatingActionButton floatingActionButton, ShadowViewDelegate shadowViewDelegate) {
        super(floatingActionButton, shadowViewDelegate);
    }

    @Override
    public final void d(@NonNull Rect rect) {
        // With compat padding, the base padding is used. Otherwise the padding is zero unless b is set
        // and the size is negative. For example, a size of -48 gives 24 on each side. o() tests
        // the same condition, so the two must change together.
        if (this.t.isCompatPaddingEnabled()) {
            super.d(rect);
        } else if (!this.b || this.s.getSizeDimension() >= 0) {
            rect.set(0, 0, 0, 0);
        } else {
            int sizeDimension = (0 - this.s.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        }
    }

    @Override
    public final void g() {
    }

    @Override
    public final void h() {
        r();
    }

    // On API 21 elevation and translation are set here by hand instead of by a state list animator
    @Override
    public final void i(int[] iArr) {
        // Only API 21 sets these values by hand. Other levels rely on the state list animator
        // installed in j().
        if (Build.VERSION.SDK_INT == 21) {
            if (this.s.isEnabled()) {
                this.s.setElevation(this.d);
                // Pressed takes f, focused or hovered takes e, and anything else takes 0. A
                // disabled button has both elevation and translation cleared.
                if (this.s.isPressed()) {
                    this.s.setTranslationZ(this.f);
                    return;
                } else if (!this.s.isFocused() && !this.s.isHovered()) {
                    this.s.setTranslationZ(0.0f);
                    return;
                } else {
                    this.s.setTranslationZ(this.e);
                    return;
                }
            }
            this.s.setElevation(0.0f);
            this.s.setTranslationZ(0.0f);
        }
    }

    @Override
    public final void j(float f, float f2, float f3) {
        int i = Build.VERSION.SDK_INT;
        // On API 21 no state list animator is installed, and only the drawable state is refreshed.
        if (i == 21) {
            this.s.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator uses the first state set that matches, so the order of these
            // addState calls decides which animation wins.
            stateListAnimator.addState(FloatingActionButtonImpl.y, createElevationAnimator(f, f3));
            stateListAnimator.addState(FloatingActionButtonImpl.z, createElevationAnimator(f, f2));
            stateListAnimator.addState(FloatingActionButtonImpl.A, createElevationAnimator(f, f2));
            stateListAnimator.addState(FloatingActionButtonImpl.B, createElevationAnimator(f, f2));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(this.s, "elevation", f).setDuration(0L));
            // On API 22 to 24 an extra 100 ms step keeps translationZ at its current value before
            // it drops to 0. The sequence then lasts 200 ms instead of 100.
            if (i >= 22 && i <= 24) {
                ImageButton floatingActionButton = this.s;
                arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, floatingActionButton.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.s, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            // The steps play in list order, so the instant elevation change comes before the
            // translation steps.
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(FloatingActionButtonImpl.x);
            stateListAnimator.addState(FloatingActionButtonImpl.C, animatorSet);
            stateListAnimator.addState(FloatingActionButtonImpl.D, createElevationAnimator(0.0f, 0.0f));
            this.s.setStateListAnimator(stateListAnimator);
        }
        if (o()) {
            r();
        }
    }

    @Override
    public final boolean o() {
        // This must stay in step with the condition in d().
        return this.t.isCompatPaddingEnabled() || (this.b && this.s.getSizeDimension() < 0);
    }

    @Override
    public final void n() {
    }

    @NonNull
    public final Animator createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Elevation jumps at once (0 ms) while translationZ animates over 100 ms alongside it.
        animatorSet.play(ObjectAnimator.ofFloat(this.s, "elevation", f).setDuration(0L)).with(ObjectAnimator.ofFloat(this.s, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.x);
        return animatorSet;
    }

    @Override
    public final float c() {
        return this.s.getElevation();
    }

    @Override
    public final void q() {
    }
}
