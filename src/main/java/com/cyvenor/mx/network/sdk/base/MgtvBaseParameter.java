package com.cyvenor.mx.network.sdk.base;

import java.util.HashMap;

/**
 * Parameters of a request. Subclasses put their fields in combineParams, which runs each time the
 * request is sent.
 */
public class MgtvBaseParameter extends HashMap<String, String> {

    public MgtvBaseParameter() {
        super();
    }

    /**
     * Any value is stored as its string form; a null value throws.
     */
    public String put(String key, Object value) {
        return put(key, value.toString());
    }

    public MgtvBaseParameter combineParams() {
        return this;
    }
}
