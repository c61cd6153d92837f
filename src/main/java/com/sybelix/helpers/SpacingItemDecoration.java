package com.sybelix.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item decoration to add space.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int skipCount;

    /**
     * @param spacing   the amount of space
     * @param skipCount position after which the space is added
     */
    public SpacingItemDecoration(int spacing, int skipCount) {
        this.spacing = spacing;
        this.skipCount = skipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only positions strictly after skipCount get a top inset; with skipCount 0, item 0 stays
        // flush. A view with no adapter position reports -1 and gets no inset while skipCount is
        // non-negative.
        if (parent.getChildAdapterPosition(view) > skipCount) {
            // The inset is spacing plus 8 pixels, e.g. spacing 16 gives 24.
            outRect.top = spacing + 8;
        }
    }
}
