package com.dravenix.base.network;

/**
 * A failed request: the server's error code (with its data when the answer had some), or one of the
 * local codes below. It carries a typed data bean, so it is a plain class (Java has no generic
 * Throwable); the underlying error, if any, is getCause().
 */
public class NetworkException<T> {
    /** No answer: no network, refused, timed out. */
    public static final int CODE_NETWORK = -1;
    /** The server answered with an HTTP error status. */
    public static final int CODE_HTTP = -2;
    /** The answer was not the expected JSON. */
    public static final int CODE_PARSE = -3;
    /** The request was cancelled. */
    public static final int CODE_CANCELED = -4;

    private final int code;
    private final T data;
    private final String informalityJson;
    private final String message;
    private final Throwable cause;

    public NetworkException(int code, String message) {
        this(code, message, null, null, null);
    }

    public NetworkException(int code, String message, T data, String informalityJson, Throwable cause) {
        this.message = message;
        this.cause = cause;
        this.code = code;
        this.data = data;
        this.informalityJson = informalityJson;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "NetworkException{code=" + code + ", message=" + message + "}";
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /**
     * The raw answer when it was not in the servers' usual form.
     */
    public String getInformalityJson() {
        return informalityJson;
    }
}
