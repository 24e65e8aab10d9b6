/*
 * Base DialogFragment that sizes its window to a share of the screen width, and retries show once
 * after 500 ms if the first call throws IllegalStateException.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import device.TaskScheduler;

public class ScaledDialogFragment extends DialogFragment {

    @Override
    public final void show(final FragmentManager manager, final String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            // Retry once after a short delay; a second failure is ignored.
            TaskScheduler.postDelayed(500L, new Runnable() {
                @Override
                public final void run() {
                    try {
                        ScaledDialogFragment.super.show(manager, tag);
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
        }
    }

    /**
     * Subclasses override this value; BasePageFragment returns 0.9.
     */
    public float getWidthRatio() {
        return 0.85f;
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getResources();
        float widthPixels = resources.getDisplayMetrics().widthPixels;
        // The width is truncated to an int: 1080 px at 0.85 gives 918 px, and the height wraps the
        // content.
        int i = (int) (getWidthRatio() * widthPixels);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(i, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
