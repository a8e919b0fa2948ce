package com.cyvenor.mx.network.sdk.util;

/**
 * Main-thread (UI) and background-thread (Nui) tasks: the same as biforst's HandlerUtils, under the
 * SDK's own name.
 */
public class HandlerUtils extends com.cyvenor.biforst.util.HandlerUtils {
}
