package com.valvotix.shoppingguide.common.state;

/**
 * The state of the launcher's home page, as it last set it ("-1" once its views are gone).
 */
public class PageStateUtil {
    private static String state = "-1";

    public static void setState(String value) {
        state = value;
    }
}
