/*
 * Writes a response body to a file on a newly started background thread, creating any missing
 * parent directories first. The body is copied in 4096-byte chunks. Unlike the Handler-based
 * variant, the progress, success and fail callbacks all run on that background thread, so callers
 * must switch to the main thread themselves before touching UI.
 */
package com.dravenix.mtmovie.network.utils;

import com.dravenix.mtmovie.network.interfaces.Fail;
import com.dravenix.mtmovie.network.interfaces.Progress;
import com.dravenix.mtmovie.network.interfaces.Success;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class WriteFileUtil{
    private Progress progress;

    static class ProgressInfo{
        public long read = 0;
        public long total = 0;
    }

    private Success mSuccessCallBack;

    private Fail mErrorCallBack;

    public void writeFile(ResponseBody body , final String path , final Progress progress , final Success success , final Fail fail){
        this.progress = progress;
        this.mSuccessCallBack = success;
        this.mErrorCallBack = fail;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The directory is everything before the last slash, so "/sdcard/a/b.apk" gives
                // "/sdcard/a". A path with no slash makes lastIndexOf return -1, and substring
                // then throws on the worker thread.
                String rom_dir = path.substring(0, path.lastIndexOf("/"));
                File rom_dirFile = new File(rom_dir);
                if (!rom_dirFile.exists()) {
                    rom_dirFile.mkdirs();
                }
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
                        // Called once per chunk with read/total, or with 0 when contentLength() is
                        // not positive.
                        progress.progress(progressInfo.total > 0 ? (float) progressInfo.read / progressInfo.total : 0f , progressInfo.read , progressInfo.total);
                    }
                    success.Success(path);
                    outputStream.flush();
                } catch (IOException e) {
                    // Only an IOException reaches fail; other exceptions end the thread without
                    // any callback.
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
        }).start();

    }
}
