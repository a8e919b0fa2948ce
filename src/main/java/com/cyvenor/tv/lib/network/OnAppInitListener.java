/*
 * A single callback that NetworkInitialTools.init invokes before network set-up.
 */
package com.cyvenor.tv.lib.network;

public interface OnAppInitListener {
    void initAppIfNotInitialized();
}
