package com.dtk.lib_base;

/**
 * Keys of the values handed to screens in a Bundle or an Intent.
 */
public final class BundleKeys {
    public static final String KEY_BEAN = "key_bean";

    private BundleKeys() {
    }
}
