/*
 * Shows short toasts without taking a context from the caller, by fetching the running application
 * through reflection. When that lookup fails, the toast is dropped without an error.
 */
package com.valvotix.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    /** Shows a short toast with the running application's context. */
    public static void show(String text) {
        Context context = application();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the static ActivityThread.currentApplication with a null receiver. Any reflective
     * failure returns null instead of throwing, and show then skips the toast.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
