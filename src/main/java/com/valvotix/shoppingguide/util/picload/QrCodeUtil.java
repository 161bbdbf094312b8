/*
 * Encodes text as a QR code with ZXing, then copies the module matrix cell by cell into an ARGB
 * bitmap, black for set cells and white otherwise.
 */
package com.valvotix.shoppingguide.util.picload;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class QrCodeUtil {
    /**
     * Requested width and height in pixels; the writer scales the code to fill this square, so the
     * bitmap is 400 wide, as PosterTest checks.
     */
    private static final int SIZE = 400;

    private QrCodeUtil() {
    }

    /** A black on white QR code of the text, or null when it cannot be encoded. */
    public static Bitmap createQrCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone instead of the writer's wider default, so the code itself takes
        // more of the square.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        // Empty content makes the writer throw IllegalArgumentException, so an empty string
        // returns null, the same as an encoding failure.
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major: row y starts at index y * w, matching createBitmap's stride of w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
