/*
 * Holds the values for an error page jump: two error strings, the URI involved, and a flag for
 * burrow errors. Each is a plain field with a getter and a setter.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.params;

import android.net.Uri;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class ErrorPageJumpParams extends BaseJumpParams {
    private String errorObject;
    private String serverErrorObject;
    private Uri uri;
    /**
     * Defaults to false; set it through setIsBurrowError and read it through isBurrowError.
     */
    private boolean isBurrowError;

    public String getErrorObject() {
        return errorObject;
    }

    public void setErrorObject(String errorObject) {
        this.errorObject = errorObject;
    }

    public String getServerErrorObject() {
        return serverErrorObject;
    }

    public void setServerErrorObject(String serverErrorObject) {
        this.serverErrorObject = serverErrorObject;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isBurrowError() {
        return isBurrowError;
    }

    public void setIsBurrowError(boolean isBurrowError) {
        this.isBurrowError = isBurrowError;
    }
}
