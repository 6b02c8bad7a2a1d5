/*
 * Downloads and decodes an image from a URL in one blocking call, so it must not run on the main
 * thread. Any failure, such as a malformed URL, a timeout or an I/O error, is printed and yields
 * null.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {

    public static Bitmap download(String src) {
        HttpURLConnection nConnection = null;
        try {
            URL url = new URL(src);
            nConnection = (HttpURLConnection) url.openConnection();
            // 15 * 1000 gives 15000 ms, used both for connecting and for waiting on data.
            nConnection.setConnectTimeout(15 * 1000);
            nConnection.setReadTimeout(15 * 1000);
            nConnection.setDoInput(true);
            int length = nConnection.getContentLength();
            Log.d("download", "contentLength = " + length);
            InputStream is = nConnection.getInputStream();
            // decodeStream also returns null when the bytes cannot be decoded as an image.
            return BitmapFactory.decodeStream(is);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (nConnection != null) {
                nConnection.disconnect();
            }
        }
        return null;
    }
}
