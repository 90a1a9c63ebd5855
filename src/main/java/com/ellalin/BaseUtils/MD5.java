/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters; getHtmlMd5
 * applies it to a user id's UTF-8 bytes.
 */
package com.ellalin.BaseUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回 32 位小写十六进制
 */
public class MD5 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMessageDigest(byte[] buffer) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(buffer);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask drops the sign extension of negative bytes: 0xAB gives high nibble 0xA,
            // written 'a', and low nibble 0xB, written 'b'.
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * 给 H5 页面的用户校验码：用户id 的 MD5
     */
    public static String getHtmlMd5(String userId) {
        return getMessageDigest(userId.getBytes(Charset.forName("UTF-8")));
    }
}
