/*
 * Image message body that extends the multimedia body with a local file, a remote url and pixel
 * dimensions, and implements the file and url accessors it declares.
 */
package com.dravenix.im.models;

import com.google.gson.annotations.SerializedName;

/**
 * Image body. The local file goes out as "path", which SendMessageTask strips before sending.
 */
public class IMImgMessageBody extends IMMultiMediaMsgBody {
    /**
     * Gson reads and writes this field under the JSON key "path", so renaming the Java field
     * leaves the wire format as it is.
     */
    @SerializedName("path")
    private String file;
    private String url;
    /**
     * Width and height read 0 until set, which a reader can't tell from a real zero size.
     */
    private int width;
    private int height;

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public void setFile(String path) {
        this.file = path;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
