/*
 * Adds px of spacing to the left, right and bottom of every RecyclerView item, and above the first
 * item only, so neighbouring items are separated by a single px gap instead of two.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int px;

    public SpacingDecoration(int px) {
        this.px = px;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        rect.left = px;
        rect.right = px;
        rect.bottom = px;
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, which
        // falls into the no-top-spacing branch.
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Only the first item gets top spacing
        if (adapterPosition == 0) {
            rect.top = px;
        } else {
            rect.top = 0;
        }
    }
}
