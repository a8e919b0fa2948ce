/*
 * Maps the single search-input route string to the fully qualified name of its activity, in a new
 * HashMap on each call.
 */
package com.cyvenor.tv.jumper.search;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class ActionNames$$JUMPER {
    public final Map<String, String> getJUriNames() {
        Map<String, String> uriMap = new HashMap<>();
        uriMap.put("search/ott/searchInput", "com.cyvenor.tv.search.SearchMainActivity");
        return uriMap;
    }
}
