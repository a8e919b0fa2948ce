/*
 * Stand-in endpoints for the content channel (tv.contentDesktop, program): the content API server that the
 * asset's in_ott_api_addr names (inott/videoChannel/getModulesAndDatas, getDynamicModuleDatas,
 * getStaticModuleDatas, getUserRecommendModulesAndDatas and inott/videoAssemble/getModulesAndDatas)
 * and the play-URL server of liveapi_api_addr (epg5/getVodPlayUrl). Every answer is computed from
 * stubs/data/content.json: rows per channel or assemble tag, paged by page_index/page_size
 * (next_index when given), a row's items paged the same way, each tile with its catalogue jump (a
 * program or detail page, or an app), details by id (the part after "|" in data_ids; answered
 * through DetailRoutes' getDataDetails route) and a play URL per part id.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ContentRoutes {
    static final String HOST = "inott.api.ottservice.example";
    static final String PLAY_HOST = "liveapi.api.ottservice.example";

    private ContentRoutes() {
    }

    static void install(StandInServer server) {
        server.route(HOST, "/v1/inott/videoChannel/getModulesAndDatas",
                request -> page(request, catalogue().getJSONObject("channels").getJSONObject(request.param("video_channel_id"))));
        server.route(HOST, "/v1/inott/videoAssemble/getModulesAndDatas",
                request -> page(request, catalogue().getJSONObject("assembles").getJSONObject(request.param("assemble_params"))));
        server.route(HOST, "/v1/inott/videoChannel/getUserRecommendModulesAndDatas", request -> {
            JSONObject recommend = new JSONObject();
            recommend.put("modules", catalogue().getJSONArray("recommend"));
            return page(request, recommend);
        });
        server.route(HOST, "/v1/inott/videoChannel/getDynamicModuleDatas", ContentRoutes::module);
        server.route(HOST, "/v1/inott/videoChannel/getStaticModuleDatas", ContentRoutes::module);
        server.route(PLAY_HOST, "/epg5/getVodPlayUrl", request -> {
            JSONObject video = new JSONObject();
            video.put("url", "http://vod.example/player/video.m3u8?part=" + request.param("part_id"));
            return StandInServer.Answer.envelope("0", "", video);
        });
    }

    private static JSONObject catalogue() {
        return (JSONObject) StandInServer.data("content");
    }

    private static int number(StandInServer.Exchange request, String name, int fallback) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** The slice of list that the request's page asks for, and the page info that goes with it. */
    private static JSONArray slice(StandInServer.Exchange request, JSONArray list, int defaultSize, JSONObject pageInfo) {
        int size = number(request, "page_size", defaultSize);
        int index = number(request, "page_index", 1);
        int next = number(request, "next_index", 0);
        int start = next > 0 ? next : (index - 1) * size;
        int end = Math.min(list.size(), start + size);
        JSONArray result = new JSONArray();
        for (int i = start; i < end; i++) {
            result.add(list.get(i));
        }
        pageInfo.put("pageIndex", index);
        pageInfo.put("pageSize", size);
        pageInfo.put("hasNextPage", end < list.size() ? 1 : 0);
        pageInfo.put("nextIndex", end);
        return result;
    }

    private static StandInServer.Answer page(StandInServer.Exchange request, JSONObject source) {
        if (source == null) {
            return StandInServer.Answer.envelope("1", "no such page", null);
        }
        JSONObject answer = new JSONObject();
        answer.put("videoChannelId", request.param("video_channel_id"));
        answer.put("videoChannelTitle", source.getString("videoChannelTitle"));
        answer.put("isHaveRecommend", catalogue().getJSONArray("recommend").isEmpty() ? 0 : 1);
        JSONObject pageInfo = new JSONObject();
        JSONArray modules = new JSONArray();
        for (Object entry : slice(request, source.getJSONArray("modules"), 10, pageInfo)) {
            JSONObject module = (JSONObject) entry;
            JSONObject row = rowHead(module);
            // static rows come with their first items; dynamic rows are asked for by id; local
            // rows are filled by the device
            if ("0".equals(module.getString("moduleDataType"))) {
                fillItems(row, module, 1, 20, 0);
            }
            modules.add(row);
        }
        answer.put("pageInfo", pageInfo);
        answer.put("modules", modules);
        return StandInServer.Answer.envelope("0", "", answer);
    }

    private static JSONObject rowHead(JSONObject module) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"moduleId", "moduleTitle", "moduleType", "moduleDataType"}) {
            row.put(key, module.getString(key));
        }
        return row;
    }

    private static void fillItems(JSONObject row, JSONObject module, int index, int size, int next) {
        JSONArray ids = module.getJSONArray("items");
        int start = next > 0 ? next : (index - 1) * size;
        int end = Math.min(ids.size(), start + size);
        JSONArray items = new JSONArray();
        for (int i = start; i < end; i++) {
            items.add(item(ids.getString(i)));
        }
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("pageIndex", index);
        pageInfo.put("pageSize", size);
        pageInfo.put("hasNextPage", end < ids.size() ? 1 : 0);
        pageInfo.put("nextIndex", end);
        row.put("pageInfo", pageInfo);
        row.put("videoList", items);
    }

    /** One tile, under the names both the channel page's and the program page's beans read. */
    private static JSONObject item(String id) {
        JSONObject video = catalogue().getJSONObject("videos").getJSONObject(id);
        JSONObject item = new JSONObject();
        item.put("itemTitle", video.getString("title"));
        item.put("videoTitle", video.getString("title"));
        item.put("picTitle", video.getString("picTitle"));
        item.put("imageUrl1", "http://img.example/" + id + ".png");
        item.put("detailParam", "1|" + id);
        item.put("reportData", "id=" + id);
        if (video.getString("corner") != null) {
            JSONObject corner = new JSONObject();
            corner.put("text", video.getString("corner"));
            corner.put("color", "#FFC000");
            item.put("rightBottomCorner", corner);
            item.put("rightTopCorner", corner);
        }
        JSONObject trailer = new JSONObject();
        trailer.put("importPartId", video.getString("partId"));
        trailer.put("definition", 1);
        item.put("trailerInfo", trailer.toJSONString());
        // the catalogue's jump: a page of this program (by URI) unless it names another app
        JSONObject jump = video.getJSONObject("jump");
        if (!jump.containsKey("appPkgName")) {
            jump.put("appPkgName", "com.cyvenor.mgui");
        }
        item.put("jumpKindValue", jump.toJSONString());
        return item;
    }

    private static StandInServer.Answer module(StandInServer.Exchange request) {
        String moduleId = request.param("module_id");
        for (String group : new String[]{"channels", "assembles"}) {
            JSONObject pages = catalogue().getJSONObject(group);
            for (String key : pages.keySet()) {
                for (Object entry : pages.getJSONObject(key).getJSONArray("modules")) {
                    JSONObject module = (JSONObject) entry;
                    if (module.getString("moduleId").equals(moduleId) && module.containsKey("items")) {
                        JSONObject row = rowHead(module);
                        fillItems(row, module, number(request, "page_index", 1), number(request, "page_size", 20),
                                number(request, "next_index", 0));
                        return StandInServer.Answer.envelope("0", "", row);
                    }
                }
            }
        }
        return StandInServer.Answer.envelope("1", "no such module", null);
    }

    /**
     * The details of one data_ids entry ("type|id") from the catalogue, or null; DetailRoutes' one
     * getDataDetails route asks this for the ids that are not its own.
     */
    static JSONObject detail(String param) {
        String id = param.substring(param.indexOf('|') + 1);
        JSONObject video = catalogue().getJSONObject("videos").getJSONObject(id);
        if (video == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("detailInfo", video.getString("info"));
        info.put("awards", video.getString("awards"));
        info.put("imgurlBig", "http://img.example/" + id + "-big.png");
        JSONObject detail = new JSONObject();
        detail.put("videoType", param.substring(0, Math.max(0, param.indexOf('|'))));
        detail.put("contentId", id);
        detail.put("uniVideoId", id);
        detail.put("info", info);
        return detail;
    }
}
