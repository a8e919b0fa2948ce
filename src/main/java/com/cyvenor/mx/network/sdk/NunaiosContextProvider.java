package com.cyvenor.mx.network.sdk;

import com.cyvenor.mx.sdk.MXContext;

/**
 * Application context holder of the network SDK; the same holder as MXContext (init and
 * getApplicationContext are MXContext's).
 */
public class NunaiosContextProvider extends MXContext {
}
