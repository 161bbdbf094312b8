package com.valvotix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between list items. The type code picks the list's shape: 10024 a two-column grid,
 * 10016 / 10018 / 10026 single-column lists (goods, rounds, orders). The space is in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (type == 10024) {
            int half = space / 2;
            outRect.set(position % 2 == 0 ? space : half, space, position % 2 == 0 ? half : space, 0);
        } else {
            outRect.set(0, position == 0 ? 0 : space, 0, 0);
        }
    }
}
