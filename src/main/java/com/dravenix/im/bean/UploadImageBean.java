/*
 * Image upload response carrying the stored image's id and URL.
 */
package com.dravenix.im.bean;

public class UploadImageBean extends IMBaseBean {
    public String imageId;
    public String imageUrl;
}
