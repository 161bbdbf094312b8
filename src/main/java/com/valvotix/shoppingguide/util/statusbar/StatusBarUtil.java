package com.valvotix.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.valvotix.shoppingguide.util.common.ScreenUtil;

/**
 * Lays the app's screens under a see-through status bar.
 */
public class StatusBarUtil {

    /**
     * Draws the activity under the status bar and pads its title bar by the bar's height, so the
     * title stays below it; darkIcons asks for dark status-bar icons over a light title bar.
     */
    public static void adaptTitleBar(Activity activity, View titleBar, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkIcons && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
