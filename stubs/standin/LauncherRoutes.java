/*
 * Stand-in endpoints for the launcher on the api hosts: the channel tabs of the tab bar
 * (inott/videoChannel/getChannels, from stubs/data/channel_tabs.json plus the tabs an operator
 * publishes), the A/B test group (inott/start/getABTest, computed from the device's mac) and the
 * app icons (inott/start/getAllAppIcons, paged from stubs/data/apps.json).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LauncherRoutes {
    private static final List<JSONObject> sPublished = new ArrayList<>();

    private LauncherRoutes() {
    }

    static void install(StandInServer server) {
        server.route("*", "/v1/inott/videoChannel/getChannels", request -> {
            List<Object> tabs = new ArrayList<>();
            for (Object item : (JSONArray) StandInServer.data("channel_tabs")) {
                tabs.add(item);
            }
            synchronized (sPublished) {
                tabs.addAll(sPublished);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoChannels", tabs);
            return StandInServer.Answer.envelope("0", "", data);
        });
        server.route("*", "/v1/inott/start/getABTest", request -> {
            String mac = request.param("mac_id");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("abt", mac == null || (mac.hashCode() & 1) == 0 ? "A" : "B");
            return StandInServer.Answer.envelope("0", "", data);
        });
        server.route("*", "/v1/inott/start/getAllAppIcons", request -> {
            int size = parse(request.param("page_size"), 50);
            int index = parse(request.param("page_index"), 1);
            JSONArray apps = (JSONArray) StandInServer.data("apps");
            List<Object> list = new ArrayList<>();
            for (int i = (index - 1) * size; i < apps.size() && i < index * size; i++) {
                JSONObject app = apps.getJSONObject(i);
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("appPackageName", app.getString("packName"));
                icon.put("icon", app.getString("appimg"));
                list.add(icon);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("pageIndex", index);
            page.put("pageSize", size);
            page.put("hasNextPage", index * size < apps.size() ? 1 : 0);
            page.put("nextIndex", Math.min(index * size, apps.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageInfo", page);
            data.put("appList", list);
            return StandInServer.Answer.envelope("0", "", data);
        });
    }

    /** The operator publishes one more channel tab; later getChannels answers carry it. */
    public static void publishTab(String id, String title, String type) {
        JSONObject tab = new JSONObject();
        tab.put("videoChannelId", id);
        tab.put("videoChannelTitle", title);
        tab.put("videoChannelType", type);
        synchronized (sPublished) {
            sPublished.add(tab);
        }
    }

    /** The operator withdraws the tabs published by publishTab. */
    public static void withdrawPublished() {
        synchronized (sPublished) {
            sPublished.clear();
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
