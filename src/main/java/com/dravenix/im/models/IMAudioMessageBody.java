package com.dravenix.im.models;

import com.google.gson.annotations.SerializedName;

/**
 * Audio and video body: a local file ("path") until uploaded, then its url.
 */
public class IMAudioMessageBody extends IMMultiMediaMsgBody {
    @SerializedName("path")
    private String file;
    private String url;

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
}
