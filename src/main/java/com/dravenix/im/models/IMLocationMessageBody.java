package com.dravenix.im.models;

/**
 * Location body, read and written by Gson only.
 */
public class IMLocationMessageBody implements IMMessageBody {
    private double latitude;
    private double longitude;
    private String address;
}
