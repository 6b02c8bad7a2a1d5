/*
 * Decrypts Base64 text with AES under a caller key and a fixed IV, both read as UTF-8, and returns
 * the plaintext bytes or null on any exception.
 */
package com.dravenix.render;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static byte[] decrypt(String key, String data) {
        try {
            IvParameterSpec iv = new IvParameterSpec("SV$SampleInitPrm".getBytes("UTF-8"));
            // A key that is not 16, 24 or 32 bytes long makes init throw, so the method returns
            // null.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            return cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
