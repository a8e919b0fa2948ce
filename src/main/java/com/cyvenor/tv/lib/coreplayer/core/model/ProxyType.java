/*
 * Kinds of proxy, each with a fixed integer code from getValue(): -1 for PT_UNKNOWN and 1 to 6 for
 * the rest.
 */
package com.cyvenor.tv.lib.coreplayer.core.model;

public enum  ProxyType {

    PT_UNKNOWN(-1),
    PT_P2P(1),
    PT_OTT(2),
    PT_ORIGINAL(3),
    PT_OTT_SELF(4),
    PT_OTT_HR(5),
    PT_OTT_LIVE_SDK(6);

    private int value;

    ProxyType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
