/*
 * Upload response carrying the stored file's URL along with the status fields.
 */
package com.dravenix.im.bean;

public class UploadFileBean extends IMBaseBean {
    public String url;
}
