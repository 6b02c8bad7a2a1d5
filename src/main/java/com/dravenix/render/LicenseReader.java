/*
 * Reads a license file as text and decrypts it through AesDecryptor. It returns the decrypted
 * bytes, or null when the path is null, nothing was read or decryption fails.
 */
package com.dravenix.render;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LicenseReader {
    /**
     * @param path 授权文件的路径
     * @return 解密后的授权数据，读取失败时为null
     */
    public static byte[] readLicense(String path) {
        // no licence downloaded yet (no path) reads as a failed read
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Decodes with the platform default charset.
            isr = new InputStreamReader(new FileInputStream(path));
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                // Each line gets a newline, so a file holding ab with no final newline yields ab
                // plus a newline. If a read error happens midway, the lines already read are kept
                // and still decrypted.
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both reader layers are closed, each with its own catch, so one failure does not skip
            // the other.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (sb.toString().isEmpty()) {
            Log.e("FuLicenseUtils", "read license data error");
            return null;
        }

        String keyStr = "";
        byte[] result = AesDecryptor.decrypt(keyStr, sb.toString());
        return result;
    }
}
