package com.cyvenor.tvos.volley;

import java.util.Map;

/**
 * Response cache of a queue, keyed by request cache key.
 */
public interface Cache {

    void remove(String key);

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }
}
