/*
 * Stand-in for the Wasabi local playlist proxy (native SDK, not served). Without a licence no
 * protected stream can be decrypted, so makeUrl refuses like the licence checks do.
 */
package com.quasaza.wasabi.media;

import android.os.Handler;

import com.quasaza.wasabi.ErrorCodeException;

import java.util.EnumSet;

public class PlaylistProxy {
    public enum Flags {
        NONE
    }

    public enum MediaSourceType {
        HLS, DASH, SINGLE_FILE
    }

    public static class MediaSourceParams {
        public String sourceContentType;
    }

    private boolean started;

    public PlaylistProxy(EnumSet<Flags> flags, PlaylistProxyListener listener, Handler handler) throws ErrorCodeException {
    }

    public void start() throws ErrorCodeException {
        started = true;
    }

    public void stop() throws ErrorCodeException {
        started = false;
    }

    public String makeUrl(String url, MediaSourceType type, MediaSourceParams params) throws ErrorCodeException {
        if (!started) {
            throw new ErrorCodeException(-55003, "proxy not started");
        }
        throw new ErrorCodeException(ErrorCodeException.LICENSE_REFUSED, "no licence for " + url);
    }
}
