/*
 * Encrypts bytes with an RSA public key given as Base64 text, using either a supplied key or the
 * built-in publicKey. encrypt passes publicKey to encryptWithKey, which decodes the key through
 * FileUtil, builds an X.509 public key and runs one cipher pass.
 */
package com.didi.sdk.audiorecorder.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaEncryptor {
    /**
     * This field is public and not final, so any code can change the key that encrypt uses.
     */
    public static String publicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA9Xqxi4PDzt2ocKdCry9nPNDtcTzWUzx5M+lIY7iIdkm0qPg8XSdI4T5O77xEzz3iI0flbmjRLTFFGvcRtQYnR5O9vyjR9s1JBmYwQt1Ccrg+YhrOFJ5GLVxPOBjIJzEs/IR1CLdKQ/cqrEVJbZTN9W7mTJKEdNuqkzhJzVAgGAJshjOcZUD78b1qxejRofceaO4TftuxYT6LnIrirgc3m4hDUbdkXr6GlnbJWgNqFl5RbzA/yxerq6jd/WUjibiJi8PuSWZepXZMwPbw7fC2wT6bWXsfROrQXg7Mf9Iw+/2x8xHXZgviAQTI8T4v0zdseT8/O1dSMGfUUsR1Wb4OpwIDAQAB";
    private static final String algorithm = "RSA";

    public static byte[] encryptWithKey(byte[] src, String key) throws Exception {
        byte[] keyBytes = FileUtil.decodeBase64(key);

        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS1Padding");
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // doFinal encrypts a single RSA block, so src must be at least 11 bytes shorter than the
        // key's modulus to leave room for PKCS#1 padding; longer input throws.
        return cipher.doFinal(src);
    }

    public static byte[] encrypt(byte[] src) throws Exception {
        return encryptWithKey(src, publicKey);
    }
}
