/*
 * Fetches carousel CDN URL data from a full URL held in the parameter and parses the JSON body
 * into CarouselCDNUrlModel. For retries it builds a list from server-configured backup domains.
 * Each domain becomes a full URL that keeps the parameter's protocol and path and swaps in that
 * domain. The constructor sets the inherited retry limit to three.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.nunai.live.data.model.CarouselCDNUrlModel;
import com.cyvenor.tv.nunai.live.http.parameter.CarouselCDNUrlParameter;

import java.util.ArrayList;
import java.util.List;

public class CarouselCDNUrlGetRequest extends MgtvAbstractRequest {

    private final String STR_URL_EXTRA = "://";
    private final int MAX_RETRY_COUNT = 3;
    private CarouselCDNUrlParameter mParameter;

    public CarouselCDNUrlGetRequest(TaskCallback callback, CarouselCDNUrlParameter parameter) {
        super(callback, parameter);
        mParameter = parameter;
        // Sets the inherited retry limit from MAX_RETRY_COUNT after the base constructor has run.
        mMaxRetryCount = MAX_RETRY_COUNT;
    }

    @Override
    public Object parseData(String jsonString) {
        return JSON.parseObject(jsonString, CarouselCDNUrlModel.class);
    }

    @Override
    public List<String> getRetryPaths() {
        List<String> bsList = ServerSideConfigs.getRetryDomainOfCarouselCDN();
        // With no configured domains or no parameter, the config list is returned as it is, so the
        // caller may get null or an empty list.
        if (bsList == null || bsList.size() <= 0 || mParameter == null) {
            return bsList;
        }
        List<String> list = new ArrayList<>();
        for (String bs : bsList) {
            list.add(mParameter.getUrlProtocol()
                    + STR_URL_EXTRA
                    + bs
                    + mParameter.getUrlPath());
        }
        return list;
    }

    @Override
    public String getRequestPath() {
        // Returns null when the request was built without a parameter.
        return mParameter == null ? null : mParameter.getUrl();
    }
}
