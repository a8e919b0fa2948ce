/*
 * Stand-in for the Wasabi download service's native entry points (native SDK, not served). No
 * download service exists here: get returns no handle and every call reports the refusal code.
 */
package com.quasaza.wasabi.media.jni;

import com.quasaza.wasabi.ErrorCodeException;

public class MediaDownload {
    private static final int REFUSED = ErrorCodeException.LICENSE_REFUSED;

    public static int get(long[] handle) { return REFUSED; }
    public static int release(long handle) { return REFUSED; }
    public static int setListener(long handle, Object listener) { return REFUSED; }
    public static int removeListener(long handle) { return REFUSED; }
    public static int pause(long handle) { return REFUSED; }
    public static int resume(long handle) { return REFUSED; }
    public static int setConstraints(long handle, Object constraints) { return REFUSED; }
    public static int queryStatus(long handle, Object[] status) { return REFUSED; }
    public static int addContent(long handle, String contentId, Object content) { return REFUSED; }
    public static int cancelContent(long handle, String contentId) { return REFUSED; }
    public static int queryContentStatus(long handle, String contentId, Object[] status) { return REFUSED; }
}
