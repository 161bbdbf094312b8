package com.dtk.lib_net.request;

import android.content.Context;

import com.valvotix.shoppingguide.util.common.LoginStateUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the app's common parameters (app id, version, timestamp and, when a user is logged in, the
 * user id) to a request and signs it. The API server recomputes {@link #signature} with the same
 * secret and refuses a request whose {@code sign} differs.
 */
public final class RequestSigner {
    public static final String APP_ID = "663647";
    public static final String APP_VERSION = "1.0";
    private static final String APP_SECRET = "sg663647-b3f1c9d2";

    private RequestSigner() {
    }

    public static Map<String, String> signWithAppContext(Map<String, String> params, Context context) {
        return sign(new HashMap<String, Object>(params), context);
    }

    /**
     * Keys with a null value travel with an empty value and, like every empty value, stay out of
     * the signature.
     */
    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        Map<String, String> signed = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            signed.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        signed.put("app_id", APP_ID);
        signed.put("version", APP_VERSION);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (LoginStateUtil.isLogin(context)) {
            signed.put("user_id", LoginStateUtil.getUserId(context));
        }
        signed.put("sign", signature(signed));
        return signed;
    }

    /** MD5 hex of the sorted non-empty key=value pairs but {@code sign}, joined by '&', then the secret. */
    public static String signature(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("secret=").append(APP_SECRET);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
