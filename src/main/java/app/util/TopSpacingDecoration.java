/*
 * Pads both ends of a RecyclerView list by px pixels through item offsets.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds px above the first row and below the last.
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int px;

    public TopSpacingDecoration(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1), which matches neither end and gets no
        // offset.
        int position = parent.getChildAdapterPosition(view);
        rect.top = position == 0 ? px : 0;
        // With 5 items only position 4 gets the bottom px; a single item gets both top and bottom.
        rect.bottom = position == state.getItemCount() - 1 ? px : 0;
    }
}
