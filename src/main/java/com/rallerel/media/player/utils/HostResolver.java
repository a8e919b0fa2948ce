/*
 * Resolves a host name to the text form of its IP addresses through InetAddress.getAllByName.
 */
package com.rallerel.media.player.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;

/**
 * 域名解析帮助类，负责将域名解析成IP地址
 */

public class HostResolver {

    /**
     * 将域名解析成ip地址
     * @param domainName 域名
     * @return 解析结果
     * @throws UnknownHostException
     * @throws SecurityException
     * @throws InvalidParameterException
     */
    public static String[] resolveHostAddresses(final String domainName) throws UnknownHostException, SecurityException, InvalidParameterException {
        String[] addresses = null;
        // A null, empty or whitespace-only name is rejected before any lookup; lookup failures
        // propagate as UnknownHostException.
        if (domainName == null || domainName.trim().equals("")) {
            throw new InvalidParameterException("getAddressThrowable domainName invalid");
        }
        InetAddress[] inetAddresses = InetAddress.getAllByName(domainName);
        int len = inetAddresses != null ? inetAddresses.length : 0;
        // Returns null rather than an empty array when no address comes back; otherwise one string
        // per address in lookup order, such as 127.0.0.1.
        if (inetAddresses != null && len > 0) {
            addresses = new String[len];
            for (int i = 0; i < len; ++i) {
                addresses[i] =  inetAddresses[i].getHostAddress();
            }
        }
        return  addresses;
    }

}
