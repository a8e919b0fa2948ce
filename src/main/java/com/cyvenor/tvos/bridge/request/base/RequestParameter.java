/*
 * Parameter type for RequestWrapper that adds only a no-argument constructor to
 * MgtvParameterWrapper.
 */
package com.cyvenor.tvos.bridge.request.base;

import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class RequestParameter extends MgtvParameterWrapper {

    public RequestParameter() {

    }
}
