/*
 * Stand-in for the Wasabi DRM runtime's error type (native SDK, not served). A non-zero result
 * code becomes an ErrorCodeException carrying that code.
 */
package com.quasaza.wasabi;

public class ErrorCodeException extends Exception {
    /** The stand-in's refusal: no licence can be obtained here. */
    public static final int LICENSE_REFUSED = -55100;

    private final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static void checkResult(int result) throws ErrorCodeException {
        if (result != 0) {
            throw new ErrorCodeException(result, "wasabi error " + result);
        }
    }
}
