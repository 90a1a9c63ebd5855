/*
 * Turns the embedded server public key into a PublicKey and encrypts byte arrays with it using RSA
 * with PKCS#1 v1.5 padding. The result is Base64 text. Callers first obtain the key with
 * keyStrToPublicKey, then pass it to encryptDataByPublicKey. Both methods wrap any checked crypto
 * failure in IllegalStateException, so errors surface as unchecked exceptions.
 */
package com.ellalin.BaseUtils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加签：用服务端公钥加密，服务端用私钥解开校验
 */
public class RsaUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** 服务端公钥（X.509，Base64） */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1AsCWOCWXpoMWwxNu8G+pA7ii1zRVUWq"
            + "TrK62hBNAR0+c3SHzNp5laZL5OgcZ60G0iJXKfZ19adxUq8tWtWUSBSdWChZ8zbk2ZPea2HD1KGr"
            + "1ImuG4B8t/256MOZpfHd1Z5Tnz5NSHkIhJI8TT5pFogDMURFSstdEqNfoMHOXKosXA16Mit4rLyk"
            + "H9h1t5LfwhWxYgu8a7wjggpUgwF16V4dLBqHig0gSnziYIAz2TZw2X9nHn/FIT8LxcMbaMLQGl9r"
            + "N026RMpITTrddhZmdgnzVuex07Ve9Gfugw1J9eTmrnFXgf15dDHdfup5wLIsIQ7KIGXu4LDn7NZz"
            + "Ah8bzwIDAQAB";

    /**
     * 公钥字符串转公钥
     */
    public static PublicKey keyStrToPublicKey() {
        try {
            // NO_WRAP matches the single-line constant; the decoded bytes must be a DER X.509
            // SubjectPublicKeyInfo for the spec below.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            // A fresh KeyFactory and PublicKey are built on every call; callers encrypting several
            // values can reuse the returned key.
            return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("bad RSA public key", e);
        }
    }

    /**
     * 用公钥加密，返回 Base64 字符串
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            // With PKCS#1 v1.5 padding, one doFinal call can encrypt at most the modulus length
            // minus 11 bytes; longer input raises an exception, which is rethrown below.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding is randomized, so the same input gives different Base64 output on
            // each call. NO_WRAP keeps the text free of line breaks.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
