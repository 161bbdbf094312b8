package com.valvotix.shoppingguide.util.common;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Converts dp to whole pixels with the screen's density. */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
