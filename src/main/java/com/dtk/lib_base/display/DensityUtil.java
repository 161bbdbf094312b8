package com.dtk.lib_base.display;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** Converts dp to whole pixels with the context's screen density. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
