// Stand-in of the app's servers: an answer other than success (envelope code != 1), with its message and optional data.
package stubserver;

public class ApiError extends Exception {

    final int code;
    final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    /** Code of a request that needs a signed-in user (the same code the signal auth answers). */
    static final int NOT_SIGNED_IN = 703;

    static ApiError notSignedIn() {
        return new ApiError(NOT_SIGNED_IN, "please sign in");
    }

    static ApiError badRequest(String message) {
        return new ApiError(2, message);
    }
}
