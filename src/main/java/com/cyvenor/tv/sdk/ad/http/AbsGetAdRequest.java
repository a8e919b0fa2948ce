/*
 * Base for ad requests whose response is XML. It fixes the API type key to "ad_api_addr", logs
 * each response, and turns the text into an AdXmlResult with GetAdInfoSAXParser. Subclasses only
 * supply the API name, as the live and VOD requests do.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlResult;
import com.cyvenor.tv.sdk.ad.parse.xml.GetAdInfoSAXParser;

/**
 * 请求广告-基类
 */

public abstract class AbsGetAdRequest extends MgtvRequestWrapper<AdXmlResult> {

    private final String TAG = "AbsGetAdRequest";

    /**
     * AbsGetAdRequest
     *
     * @param callback   回调
     * @param parameter 参数
     */
    public AbsGetAdRequest(TaskCallback<AdXmlResult> callback, MgtvBaseParameter
            parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "ad_api_addr";
    }

    /**
     * Logs the raw response before parsing, so a response that fails to parse can still be seen in
     * the log.
     */
    @Override
    public AdXmlResult parseData(String data) {
        MGLog.d(TAG, "response: " + data);
        return parseAd(data);
    }

    /**
     * 解析广告xml
     */
    private AdXmlResult parseAd(String response) {
        AdXmlResult ad = null;
        // Input that StringUtils.equalsNull reports as empty returns null without building a
        // parser. A parser exception is printed and also yields null, so callers get null in both
        // cases.
        if (StringUtils.equalsNull(response)) {
            return null;
        }

        try {
            GetAdInfoSAXParser<AdXmlResult> parser = new GetAdInfoSAXParser<AdXmlResult>();
            byte[] xmlData = response.getBytes();
            ad = parser.parser(xmlData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ad;

    }

}
