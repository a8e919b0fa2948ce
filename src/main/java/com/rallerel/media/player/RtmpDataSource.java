package com.rallerel.media.player;

import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 以流方式向原生播放器提供 "ImgoRtmpIMediaDataSource:" 后面的源地址的数据，只能顺序读取。
 */
public class RtmpDataSource implements IMediaDataSource {
    private String source;
    private InputStream input;
    private long readPosition;

    public void setSource(String source) {
        closeQuietly();
        this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (input == null) {
            input = new URL(source).openStream();
            readPosition = 0;
        }
        if (position != readPosition) {
            throw new IOException("only sequential reads, at " + readPosition + " asked " + position);
        }
        int n = input.read(buffer, offset, size);
        if (n > 0) {
            readPosition += n;
        }
        return n;
    }

    @Override
    public long getSize() {
        return -1;
    }

    @Override
    public void close() {
        closeQuietly();
    }

    private void closeQuietly() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            input = null;
        }
    }
}
