/*
 * Holds a result code and message; errorWithCode narrows the code to int, so 4294967301 becomes 5.
 */
package com.dravenix.base.error;

/**
 * A result code with its message; code 0 means success.
 */
public class MErrorModel {
    public int code;
    public String message;

    public static MErrorModel errorWithCode(long code, String message) {
        MErrorModel model = new MErrorModel();
        model.code = (int) code;
        model.message = message;
        return model;
    }

    @Override
    public String toString() {
        return "MErrorModel{code=" + code + ", message=" + message + "}";
    }
}
