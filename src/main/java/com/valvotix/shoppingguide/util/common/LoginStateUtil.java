package com.valvotix.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * Login state: the logged-in user's id is kept in the "user_info" preferences under "user_id".
 */
public class LoginStateUtil {
    public static final String PREFS_NAME = "user_info";
    public static final String KEY_USER_ID = "user_id";

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    /** The logged-in user's id, or "" when no user is logged in. */
    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }

    /** Records the logged-in user. */
    public static void login(Context context, String userId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply();
    }
}
