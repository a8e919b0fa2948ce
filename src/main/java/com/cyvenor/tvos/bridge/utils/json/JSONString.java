package com.cyvenor.tvos.bridge.utils.json;

/**
 * Implemented by types that build their own JSON text instead of relying on reflection.
 */
public interface JSONString {

    /**
     * Converts the instance of object to JSON string representation.<br>
     **/
    public String toJSONString();
}
