/*
 * Carries the server address list and dispatch address for a CDN request. The address list is held
 * as one comma-separated string, either set directly or joined from a set.
 */
package com.cyvenor.tv.nunai.live.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CdnUrlNeedModel {
    private String svrips;
    private String dispatchUrl;

    public String getSvrips() {
        return svrips;
    }

    public void setSvrips(String svrips) {
        this.svrips = svrips;
    }

    /**
     * A null or empty set leaves the current value unchanged. Otherwise the set's iteration order
     * decides the order, so the set {a, b} gives "a,b".
     */
    public void setSvrips(Set<String> ipset) {
        if (null != ipset && ipset.size() > 0) {
            List<String> iplist = new ArrayList<String>(ipset);

            String ipstr = iplist.get(0);
            int ipsize = ipset.size();
            for (int i = 1; i < ipsize; i++) {
                ipstr = ipstr + "," + iplist.get(i);
            }

            setSvrips(ipstr);
        }
    }

    public String getDispatchUrl() {
        return dispatchUrl;
    }

    public void setDispatchUrl(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }
}
