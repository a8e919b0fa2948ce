/*
 * Stand-in for the hidden Android platform class com.android.internal.http.multipart.Part (not
 * served in any SDK jar): one part of a multipart/form-data body. Only the members the program
 * calls are here.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class Part {

    private static final byte[] CRLF = "\r\n".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] DASHES = "--".getBytes(StandardCharsets.US_ASCII);

    private final String name;
    private final String contentType;
    private final String transferEncoding;

    protected Part(String name, String contentType, String transferEncoding) {
        if (name == null) {
            throw new IllegalArgumentException("Name must not be null");
        }
        this.name = name;
        this.contentType = contentType;
        this.transferEncoding = transferEncoding;
    }

    public String getName() {
        return name;
    }

    /** Extra text after the name in the Content-Disposition header, e.g. a file name. */
    protected String getDispositionExtra() {
        return "";
    }

    protected abstract void sendData(OutputStream out) throws IOException;

    private void send(OutputStream out, byte[] boundary) throws IOException {
        out.write(DASHES);
        out.write(boundary);
        out.write(CRLF);
        StringBuilder head = new StringBuilder();
        head.append("Content-Disposition: form-data; name=\"").append(name).append('"')
                .append(getDispositionExtra()).append("\r\n");
        head.append("Content-Type: ").append(contentType).append("\r\n");
        head.append("Content-Transfer-Encoding: ").append(transferEncoding).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        sendData(out);
        out.write(CRLF);
    }

    /** Writes all parts and the closing boundary line. */
    public static void sendParts(OutputStream out, Part[] parts, byte[] partBoundary) throws IOException {
        for (Part part : parts) {
            part.send(out, partBoundary);
        }
        out.write(DASHES);
        out.write(partBoundary);
        out.write(DASHES);
        out.write(CRLF);
    }
}
