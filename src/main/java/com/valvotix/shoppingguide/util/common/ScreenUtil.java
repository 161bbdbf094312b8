package com.valvotix.shoppingguide.util.common;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Converts dp to whole pixels with the screen's density. */
    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The status bar's height, as the system's dimension gives it. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
