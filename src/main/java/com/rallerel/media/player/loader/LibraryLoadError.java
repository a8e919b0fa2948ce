/*
 * An UnsatisfiedLinkError that also carries an integer code, readable through getCode.
 */
package com.rallerel.media.player.loader;

public class LibraryLoadError extends UnsatisfiedLinkError {
    private int code;

    public LibraryLoadError(String reason, int code){
        super(reason);
        this.code = code;
    }

    public int getCode(){
        return code;
    }
}
