/*
 * Stand-in for the JNI player's custom data source interface (native library, not in the tree).
 */
package com.rallerel.media.player.libnative;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
