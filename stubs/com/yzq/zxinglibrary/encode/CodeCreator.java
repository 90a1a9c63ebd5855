package com.yzq.zxinglibrary.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for yzq zxing's CodeCreator (not served): draws a QR code, encoded by zxing core's
 * QRCodeWriter, black on white, with the logo (when one is given) in its middle fifth.
 */
public class CodeCreator {

    /** The code of content at width x height pixels, or null when there is no content or it can't be encoded. */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The high level keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int w = width / 5;
            int h = height / 5;
            Rect middle = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, middle, null);
        }
        return bitmap;
    }
}
