/*
 * Streams a response body into a file at the given path on the calling thread, posting progress to
 * the main thread through a shared Handler while the success and fail callbacks run directly on
 * the calling thread. Each 4096-byte chunk read posts one progress callback, and the fraction is 0
 * when the total length is unknown or zero. Any IOException goes to the fail callback, and both
 * streams are closed in finally.
 */
package com.dravenix.mtmovie.network.utils;

import android.os.Handler;
import android.os.Looper;

import com.dravenix.mtmovie.network.interfaces.Fail;
import com.dravenix.mtmovie.network.interfaces.Progress;
import com.dravenix.mtmovie.network.interfaces.Success;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class UploadFileUtil{

    static class ProgressInfo{
        public long read = 0;
        public long total = 0;
    }
    //使用handler在主线程中切换
    public static Handler mHandler= new Handler(Looper.getMainLooper());

    public static void uploadFile(ResponseBody body , final String path , final Progress progress , final Success success , final Fail fail){
        final File file = new File(path);
        final ProgressInfo progressInfo = new ProgressInfo();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            progressInfo.total = body.contentLength();
            progressInfo.read = 0;
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                progressInfo.read += read;
                // The posted runnable reads the shared ProgressInfo when it runs, so it may report
                // a later byte count than the one at posting time.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 2048 read of 8192 total gives 0.25, and a contentLength() of -1
                        // gives 0.
                        progress.progress(progressInfo.total > 0 ? (float) progressInfo.read / progressInfo.total : 0f , progressInfo.read , progressInfo.total);
                    }
                });
            }
            success.Success(path);
            outputStream.flush();
        } catch (IOException e) {
            fail.Fail(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
