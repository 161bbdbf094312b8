package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

public final class PriceUtil {

    private PriceUtil() {
    }

    /** The price as a number; 0 when it is empty or not a number. */
    public static double toDouble(String price) {
        try {
            return Double.parseDouble(price.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The price without trailing zeros ("9.90" gives "9.9", "5.00" gives "5"); other text as it is. */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return price == null ? "" : price;
        }
    }
}
