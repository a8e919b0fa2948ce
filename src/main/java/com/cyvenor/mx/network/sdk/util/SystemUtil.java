package com.cyvenor.mx.network.sdk.util;

/**
 * Device facts (getOSVersion): the same as tv.base.core's SystemUtil, under the SDK's own name.
 */
public class SystemUtil extends com.cyvenor.tv.base.core.SystemUtil {
}
