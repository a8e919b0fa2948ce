/*
 * Turns a dispatch URL into request parameters. The constructor parses the URL once, keeps the
 * base URL, path and protocol for the getters, and copies each query pair into the parameter set.
 * combineParams later adds svrip only if it is not already in the URL text.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.MalformedURLException;
import java.net.URL;

public class CarouselCDNUrlParameter extends MgtvBaseParameter {
    
    private static final String TAG = "CarouselCDNUrlParameter";
    
    private final String SVRIP = "svrip";
    private String mSvrip;
    private final String STR_SYMBOL_EQUALS = "=";
    private final String STR_SYMBOL_AND = "&";
    private String mDispatchUrl;
    private String mUrl;
    private String mUrlPath;
    private String mUrlProtocol;
    
    
    public CarouselCDNUrlParameter(String dispatchUrl, String svrip) {
        mDispatchUrl = dispatchUrl;
        mSvrip = svrip;
        parseDispatchUrl(mDispatchUrl);
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        // This is a substring test on the whole dispatch URL, so when its query already carries
        // svrip, the constructor's svrip value is not added.
        if (!StringUtils.equalsNull(mSvrip) && !mDispatchUrl.contains(SVRIP)) {
            put(SVRIP, mSvrip);
        }
        return super.combineParams();
    }
    
    // Splits the dispatch url into base url, path and protocol, and copies its query pairs into the parameters
    private void parseDispatchUrl(String dispatchUrl) {
        // When StringUtils.equalsNull treats the URL as empty, all three getters keep returning
        // null and no pairs are added.
        if (StringUtils.equalsNull(dispatchUrl)) {
            return;
        }
        try {
            String[] urlFirstSplitArr = dispatchUrl.split("\\?");
            mUrl = urlFirstSplitArr[0];
            URL reqUrl = new URL(dispatchUrl);
            mUrlPath = reqUrl.getPath();
            mUrlProtocol = reqUrl.getProtocol();
            String pramsStr = reqUrl.getQuery();
            if (StringUtils.equalsNull(pramsStr)) {
                return;
            }
            String[] usefulStrArr = pramsStr.split(STR_SYMBOL_AND);
            for (String s : usefulStrArr) {
                // String.split drops trailing empties, so "c=" yields one piece and maps to an
                // empty value; "x=1=2" yields three pieces and is skipped.
                String[] itemArr = s.split(STR_SYMBOL_EQUALS);
                
                if (itemArr.length == 2) {
                    put(itemArr[0], itemArr[1]);
                } else if (itemArr.length == 1) {
                    put(itemArr[0], "");
                }
            }
        } catch (MalformedURLException e) {
            // For a malformed URL the whole string becomes the base URL, path and protocol stay
            // null, and no query pairs are added.
            mUrl = dispatchUrl;
            e.printStackTrace();
        }
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    public String getUrlPath(){
        return mUrlPath;
    }
    
    public String getUrlProtocol(){
        return mUrlProtocol;
    }
    
}
