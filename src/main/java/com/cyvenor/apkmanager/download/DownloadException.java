package com.cyvenor.apkmanager.download;

/**
 * A failed download; the code tells why (-100 no folder, -101 bad url, -102 io, -103 no content
 * type, -104 http status, -105 wrong content type, -106 temp file larger than the file, -107
 * rename failed, -108 cancelled, -109 no space, -110 md5 mismatch).
 */
public class DownloadException extends Exception {
    private final int mErrorCode;

    public DownloadException(int errorCode) {
        super("download error " + errorCode);
        mErrorCode = errorCode;
    }

    public DownloadException(Throwable cause, int errorCode) {
        super("download error " + errorCode, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
