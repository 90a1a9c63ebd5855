/*
 * Overlays a logo on the middle of a QR code image, returning a new ARGB_8888 bitmap and leaving
 * both inputs unchanged.
 */
package com.galmera.dailynews.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 二维码图片处理
 */
public class QRCodeUtil {

    /**
     * 在二维码中央画上 logo，logo 缩放到二维码宽度的 1/5；任一图片为空时原样返回二维码
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null || logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Chosen so the logo's drawn width is a fifth of the code's width: a 500 px code and a 200
        // px logo give 500/5/200 = 0.5, a 100 px logo, with its height scaled by the same factor.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the image centre keeps a logo that is positioned centred at its unscaled
        // size centred after scaling.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
