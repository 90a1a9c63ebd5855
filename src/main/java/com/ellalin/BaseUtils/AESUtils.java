/*
 * Encrypts and decrypts text with AES, using a key given as a string. encrypt turns UTF-8 text
 * into Base64 of the ciphertext, and decrypt reverses it. Both get a newly initialised Cipher from
 * cipher(). Any checked crypto failure is rethrown unchecked as IllegalStateException.
 */
package com.ellalin.BaseUtils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（ECB、PKCS5 填充，密文为 Base64）
 * 密钥为 16/24/32 个字符，如 13 位时间戳加 appId 后 3 位
 */
public class AESUtils {
    private static final String ALGORITHM = "AES";
    /**
     * ECB uses no IV, so the same plaintext and key always produce the same output.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * A wrong key or altered ciphertext normally fails the padding check in doFinal, and then
     * surfaces as IllegalStateException.
     */
    public static String decrypt(String content, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must be 16, 24 or 32 long; any other length makes init throw
        // InvalidKeyException, which the callers wrap.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
        return cipher;
    }
}
