/*
 * Stand-in for the hidden Android platform class com.android.internal.http.multipart.FilePart
 * (not served in any SDK jar): a file field of a multipart/form-data body, streamed from disk.
 */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {

    private final File file;

    public FilePart(String name, File file) throws FileNotFoundException {
        super(name, "application/octet-stream", "binary");
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException("File is not a readable file: " + file);
        }
        this.file = file;
    }

    @Override
    protected String getDispositionExtra() {
        return "; filename=\"" + file.getName() + "\"";
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
