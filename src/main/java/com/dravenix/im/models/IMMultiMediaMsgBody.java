/*
 * Base for media message bodies with a local file and a remote url; getAvailablePath lets
 * ImUtils.pickExistingPath choose between the two.
 */
package com.dravenix.im.models;

import com.dravenix.im.json.ImUtils;

public abstract class IMMultiMediaMsgBody implements IMMessageBody {
    public abstract String getFile();

    public abstract void setFile(String path);

    public abstract String getUrl();

    public abstract void setUrl(String url);

    public String getAvailablePath() {
        return ImUtils.pickExistingPath(getFile(), getUrl());
    }
}
