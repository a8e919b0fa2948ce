/*
 * Stand-in endpoints for news (tv.ott.newsprj): the content API host (in_ott_api_addr)
 * answering the news tab and the news topic page from the catalogue stubs/data/news.json.
 * - inott/videoChannel/getModulesAndDatas pages a news channel's modules (page_size, page_index);
 *   a static module (moduleDataType "0") carries its first page of items, a dynamic one ("1") is
 *   filled by inott/videoChannel/getDynamicModuleDatas. A channel that is not in the news
 *   catalogue goes to the route installed before this one (another part's channels).
 * - getDynamicModuleDatas / getStaticModuleDatas page a module's items by module_id.
 * - inott/topicplay/getTopicInfo, getTopicPlayList (the topic's parts, paged) and
 *   getRelateTopics (the related topics, paged) answer by uni_topic_id.
 * - inott/topicplay/getTopicPlayUrl answers a part's stream on the video host by uni_play_id. The
 *   billing stand-in answers unpaid: a VIP part answers 2040352 (buy VIP) unless the ticket's user
 *   holds a VIP, which only a test's own SignInPayRoutes.purchase gives.
 * Each item's jump value is the server's BurrowModel JSON: this program opened by URI (launch
 * mode 2) at nunaios://aggregated.page/news?uniTopicId=... . The news reports are sinks.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class NewsRoutes {
    static final String PAGE = "nunaios://aggregated.page/news";
    private static final String VIDEO = "http://" + StartupRoutes.VIDEO_HOST + "/vod/playlist.m3u8?id=";

    private NewsRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : StartupRoutes.START_HOSTS) {
            String modules = "/v1/inott/videoChannel/getModulesAndDatas";
            StandInServer.Route others = server.routeOf(host, modules);
            server.route(host, modules, request -> {
                JSONObject channel = find("channels", "videoChannelId", request.param("video_channel_id"));
                if (channel == null) {
                    return others != null ? others.answer(request)
                            : StandInServer.Answer.envelope("-1", "no such channel", null);
                }
                return StandInServer.Answer.envelope("0", "", channelPage(channel, request));
            });
            for (String path : new String[]{"/v1/inott/videoChannel/getDynamicModuleDatas",
                    "/v1/inott/videoChannel/getStaticModuleDatas"}) {
                StandInServer.Route otherModules = server.routeOf(host, path);
                server.route(host, path, request -> otherModules != null
                        && find("modules", "moduleId", request.param("module_id")) == null
                        ? otherModules.answer(request) : moduleData(request));
            }
            server.route(host, "/v1/inott/topicplay/getTopicInfo", NewsRoutes::topicInfo);
            server.route(host, "/v1/inott/topicplay/getTopicPlayList", NewsRoutes::playList);
            server.route(host, "/v1/inott/topicplay/getRelateTopics", NewsRoutes::relateTopics);
            server.route(host, "/v1/inott/topicplay/getTopicPlayUrl", NewsRoutes::playUrl);
        }
        for (String host : new String[]{"pv-data.example", "collector.example", "player-log.example"}) {
            server.sink(host, "/dispatcher.do");
        }
        server.sink("cdn-download-log.example", "/info.php");
        server.sink("cdn-playback-log.example", "/info.php");
    }

    /** The catalogue entry of list whose key has value, or null. */
    private static JSONObject find(String list, String key, String value) {
        for (Object o : ((JSONObject) StandInServer.data("news")).getJSONArray(list)) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int intParam(StandInServer.Exchange request, String name, int fallback) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The page of all that the request's page_index (from 1) and page_size name. */
    private static JSONObject page(JSONArray all, StandInServer.Exchange request) {
        return page(all, Math.max(1, intParam(request, "page_index", 1)), Math.max(1, intParam(request, "page_size", 10)));
    }

    /** Page index (from 1) of size entries of all: {"list": the entries, "pageInfo"}. */
    private static JSONObject page(JSONArray all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject pageInfo = new JSONObject(new LinkedHashMap<String, Object>());
        pageInfo.put("pageIndex", index);
        pageInfo.put("pageSize", size);
        pageInfo.put("nextIndex", to);
        pageInfo.put("hasNextPage", to < all.size() ? 1 : 0);
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(all.subList(from, to)));
        page.put("pageInfo", pageInfo);
        return page;
    }

    private static JSONObject item(JSONObject topic) {
        JSONObject jump = new JSONObject(new LinkedHashMap<String, Object>());
        jump.put("launchMode", 2);
        jump.put("appPkgName", "com.cyvenor.mgui");
        jump.put("appVerCode", "0");
        jump.put("uri", PAGE + "?uniTopicId=" + topic.getString("uniTopicId"));
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
        item.put("videoTitle", topic.getString("topicName"));
        item.put("videoSubTitle", topic.getString("story"));
        item.put("jumpKindValue", jump.toJSONString());
        return item;
    }

    private static JSONArray items(JSONArray topicIds) {
        JSONArray items = new JSONArray();
        for (Object id : topicIds) {
            items.add(item(find("topics", "uniTopicId", (String) id)));
        }
        return items;
    }

    /** A module with one page of its items. */
    private static JSONObject module(JSONObject module, int index, int size) {
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : new String[]{"moduleId", "moduleTitle", "moduleType", "moduleDataType"}) {
            bean.put(key, module.getString(key));
        }
        JSONObject page = page(items(module.getJSONArray("topics")), index, size);
        bean.put("videoList", page.get("list"));
        bean.put("pageInfo", page.get("pageInfo"));
        return bean;
    }

    private static JSONObject channelPage(JSONObject channel, StandInServer.Exchange request) {
        JSONArray modules = new JSONArray();
        for (Object id : channel.getJSONArray("modules")) {
            modules.add(find("modules", "moduleId", (String) id));
        }
        JSONObject page = page(modules, request);
        JSONArray beans = new JSONArray();
        for (Object m : page.getJSONArray("list")) {
            JSONObject module = (JSONObject) m;
            // a static module carries its first items; a dynamic one's come from getDynamicModuleDatas
            beans.add("1".equals(module.getString("moduleDataType"))
                    ? module(new JSONObject(module).fluentPut("topics", new JSONArray()), 1, 10)
                    : module(module, 1, 10));
        }
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("videoChannelId", channel.getString("videoChannelId"));
        bean.put("videoChannelTitle", channel.getString("videoChannelTitle"));
        bean.put("modules", beans);
        bean.put("pageInfo", page.get("pageInfo"));
        bean.put("isHaveRecommend", 0);
        return bean;
    }

    private static StandInServer.Answer moduleData(StandInServer.Exchange request) {
        JSONObject module = find("modules", "moduleId", request.param("module_id"));
        return module == null ? StandInServer.Answer.envelope("-1", "no such module", null)
                : StandInServer.Answer.envelope("0", "", module(module,
                Math.max(1, intParam(request, "page_index", 1)), Math.max(1, intParam(request, "page_size", 10))));
    }

    private static StandInServer.Answer topicInfo(StandInServer.Exchange request) {
        JSONObject topic = find("topics", "uniTopicId", request.param("uni_topic_id"));
        if (topic == null) {
            return StandInServer.Answer.envelope("-1", "no such topic", null);
        }
        JSONObject info = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : new String[]{"uniTopicId", "importTopicId", "topicName", "typeName", "story"}) {
            info.put(key, topic.getString(key));
        }
        return StandInServer.Answer.envelope("0", "", info);
    }

    /** Part n (from 1) of a topic: uniPartId t1-p3, importPartId nt-1-p3. */
    private static JSONObject part(JSONObject topic, int n) {
        JSONObject part = new JSONObject(new LinkedHashMap<String, Object>());
        part.put("uniPartId", topic.getString("uniTopicId") + "-p" + n);
        part.put("importPartId", topic.getString("importTopicId") + "-p" + n);
        part.put("partName", topic.getString("topicName") + " part " + n);
        part.put("serialNo", String.valueOf(n));
        part.put("isIntact", 1);
        return part;
    }

    private static StandInServer.Answer playList(StandInServer.Exchange request) {
        JSONObject topic = find("topics", "uniTopicId", request.param("uni_topic_id"));
        if (topic == null) {
            return StandInServer.Answer.envelope("-1", "no such topic", null);
        }
        JSONArray parts = new JSONArray();
        for (int n = 1; n <= topic.getIntValue("parts"); n++) {
            parts.add(part(topic, n));
        }
        JSONObject page = page(parts, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("partList", page.get("list"));
        data.put("pageInfo", page.get("pageInfo"));
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer relateTopics(StandInServer.Exchange request) {
        JSONObject topic = find("topics", "uniTopicId", request.param("uni_topic_id"));
        if (topic == null) {
            return StandInServer.Answer.envelope("-1", "no such topic", null);
        }
        JSONObject page = page(items(topic.getJSONArray("related")), request);
        JSONObject bean = new JSONObject(new LinkedHashMap<String, Object>());
        bean.put("moduleId", "relate-" + topic.getString("uniTopicId"));
        bean.put("moduleTitle", "Related topics");
        bean.put("videoList", page.get("list"));
        bean.put("pageInfo", page.get("pageInfo"));
        return StandInServer.Answer.envelope("0", "", bean);
    }

    private static StandInServer.Answer playUrl(StandInServer.Exchange request) {
        String partId = String.valueOf(request.param("uni_play_id"));
        int cut = partId.lastIndexOf("-p");
        JSONObject topic = cut < 0 ? null : find("topics", "importTopicId", partId.substring(0, cut));
        if (topic == null) {
            return StandInServer.Answer.envelope("-1", "no such part", null);
        }
        boolean vipPart = topic.getJSONArray("vipParts").contains(Integer.parseInt(partId.substring(cut + 2)));
        JSONObject user = SignInPayRoutes.userByTicket(request.param("ticket"));
        if (vipPart && (user == null || !SignInPayRoutes.VIP_TAGS_BY_UUID.containsKey(user.getString("uuid")))) {
            return StandInServer.Answer.envelope("2040352", "VIP needed", null);
        }
        JSONObject vipInfo = new JSONObject(new LinkedHashMap<String, Object>());
        vipInfo.put("mark", vipPart ? 1 : 0);
        vipInfo.put("preview", 0);
        vipInfo.put("vip_defs", new JSONArray());
        JSONObject definition = new JSONObject(new LinkedHashMap<String, Object>());
        definition.put("definition", "2");
        definition.put("current", "1");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", VIDEO + partId + "&seconds=30");
        data.put("svrip", "127.0.0.1");
        data.put("drmFlag", "0");
        data.put("vipInfoOtt", vipInfo.toJSONString());
        data.put("definitions", new JSONArray().fluentAdd(definition));
        return StandInServer.Answer.envelope("0", "", data);
    }
}
