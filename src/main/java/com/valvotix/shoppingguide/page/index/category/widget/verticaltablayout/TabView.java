package com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;

/**
 * A tab of {@link VerticalTabLayout}: its checked state joins its drawable state, so the
 * background and the children that duplicate it show which tab is checked.
 */
public class TabView extends CheckableFrameLayout {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TabView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
