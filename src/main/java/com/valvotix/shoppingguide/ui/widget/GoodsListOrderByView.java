/*
 * A horizontal bar with one equally wide label for each entry of R.array.goods_order_by. The
 * label's index is the order code. The first label starts selected, matching order 0. Tapping
 * another label moves the selection and tells the listener, and tapping the current one does
 * nothing.
 */
package com.valvotix.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;

/**
 * The order-by bar above a goods list: one label per order (R.array.goods_order_by; its index is
 * the order's code for the server), the chosen one selected. Choosing another tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(int order);
    }

    private OnOrderChangeListener listener;
    /**
     * Starts at 0, the first label's code.
     */
    private int order;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = getResources().getStringArray(R.array.goods_order_by);
        for (int i = 0; i < labels.length; i++) {
            // The index is copied into a final local so each click listener keeps its own code.
            final int code = i;
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(getResources().getColorStateList(R.color.index_tab_text));
            label.setSelected(i == 0);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrder(code);
                }
            });
            // Zero width with weight 1 gives every label an equal share of the bar.
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getOrder() {
        return order;
    }

    private void setOrder(int code) {
        // Re-tapping the chosen label is ignored, so the listener fires only on a real change.
        if (code == order) {
            return;
        }
        order = code;
        for (int i = 0; i < getChildCount(); i++) {
            // Child index equals order code, because the labels were added in array order and
            // nothing else is added.
            getChildAt(i).setSelected(i == code);
        }
        if (listener != null) {
            listener.onOrderChange(code);
        }
    }
}
