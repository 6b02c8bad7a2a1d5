/*
 * Command message body carrying an int type and a String payload, exposed through getters only.
 */
package com.dravenix.im.models;

public class IMCmdMessageBody implements IMMessageBody {
    private int type;
    private String payload;

    public int getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }
}
