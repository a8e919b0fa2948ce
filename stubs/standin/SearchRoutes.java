/*
 * Stand-in endpoints for search (tv.sdk.search, tv.search): the search API on the inott hosts
 * (inott/os_search/search, and the titles' details for DetailRoutes' getDataDetails route), answered
 * from the catalogue stubs/data/search.json, and the sinks of the search page's jump reports.
 * - search: search_key matches a title that contains it (any case) or whose initials (of its
 *   words, or its "pinyin" for Chinese titles) start with it; voice_search_key matches a title
 *   that contains it; uni_type_id keeps one type; no key gives the popular titles (hot > 0, most
 *   popular first). Paged by page_index (from 1) and page_size. typeList is "All" plus the types
 *   of the matches.
 * - getDataDetails: the titles named in data_ids (comma-separated) with their CP clips.
 * - A jump value is a BurrowModel opening the CP app's uri mgtvapp://vod/player?clipId=<id>.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : StartupRoutes.START_HOSTS) {
            server.route(host, "/v1/inott/os_search/search", SearchRoutes::search);
        }
        server.sink("crash.data.example", "/dispatcher.do");
        server.sink("tvos.data.example", "/apk.php");
    }

    private static StandInServer.Answer search(StandInServer.Exchange request) {
        if (request.param("codec") != null) {
            return StandInServer.Answer.envelope("-1", "encrypted request can not be read", null);
        }
        JSONObject catalogue = (JSONObject) StandInServer.data("search");
        String key = request.param("search_key");
        String voiceKey = request.param("voice_search_key");
        String typeId = request.param("uni_type_id");
        List<JSONObject> matches = new ArrayList<>();
        for (Object o : catalogue.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            if (matches(video, key, voiceKey)) {
                matches.add(video);
            }
        }
        if (isEmpty(key) && isEmpty(voiceKey)) {
            matches.sort((a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
        }
        JSONArray typeList = new JSONArray();
        typeList.add(type("", "All"));
        Set<String> typesFound = new LinkedHashSet<>();
        for (JSONObject video : matches) {
            typesFound.add(video.getString("type"));
        }
        for (Object o : catalogue.getJSONArray("types")) {
            if (typesFound.contains(((JSONObject) o).getString("uniTypeId"))) {
                typeList.add(o);
            }
        }
        if (!isEmpty(typeId)) {
            matches.removeIf(video -> !typeId.equals(video.getString("type")));
        }
        int pageIndex = Math.max(1, intParam(request, "page_index", 1));
        int pageSize = Math.max(1, intParam(request, "page_size", 20));
        int from = Math.min(matches.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(matches.size(), from + pageSize);
        JSONArray datas = new JSONArray();
        for (JSONObject video : matches.subList(from, to)) {
            datas.add(result(catalogue, video));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("pageIndex", pageIndex);
        pageInfo.put("pageSize", pageSize);
        pageInfo.put("total", matches.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", pageInfo);
        data.put("typeList", typeList);
        data.put("datas", datas);
        data.put("searchid", UUID.randomUUID().toString());
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** The details of one title by id, or null; DetailRoutes' one getDataDetails route asks this. */
    static JSONObject detail(String id) {
        JSONObject catalogue = (JSONObject) StandInServer.data("search");
        for (Object o : catalogue.getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            if (!video.getString("id").equals(id)) {
                continue;
            }
            JSONObject info = new JSONObject();
            info.put("detailInfo", video.getString("info"));
            info.put("imgurlBig", image(video));
            JSONArray clips = new JSONArray();
            for (Object cpName : video.getJSONArray("cps")) {
                JSONObject cp = catalogue.getJSONObject("cps").getJSONObject((String) cpName);
                JSONObject clip = new JSONObject();
                clip.put("uniCpId", cp.getString("uniCpId"));
                clip.put("cpName", cp.getString("cpName"));
                clip.put("cpAppPackName", cp.getString("appPkgName"));
                clip.put("uniClipId", video.getString("id"));
                clip.put("isFullPlay", "1");
                clip.put("jumpKindValue", jump(cp, video));
                clips.add(clip);
            }
            JSONObject item = new JSONObject();
            item.put("videoType", video.getString("type"));
            item.put("uniVideoId", video.getString("id"));
            item.put("jumpKindValue", result(catalogue, video).getString("jumpKindValue"));
            item.put("info", info);
            item.put("playCpClips", clips);
            return item;
        }
        return null;
    }

    private static boolean matches(JSONObject video, String key, String voiceKey) {
        String name = video.getString("name").toUpperCase(Locale.ROOT);
        if (!isEmpty(voiceKey)) {
            return name.contains(voiceKey.toUpperCase(Locale.ROOT));
        }
        if (isEmpty(key)) {
            return video.getIntValue("hot") > 0;
        }
        String wanted = key.toUpperCase(Locale.ROOT);
        return name.contains(wanted) || initials(video).startsWith(wanted);
    }

    private static String initials(JSONObject video) {
        String pinyin = video.getString("pinyin");
        if (pinyin != null) {
            return pinyin.toUpperCase(Locale.ROOT);
        }
        StringBuilder initials = new StringBuilder();
        for (String word : video.getString("name").split("\\s+")) {
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    private static JSONObject result(JSONObject catalogue, JSONObject video) {
        String firstCp = video.getJSONArray("cps").getString(0);
        JSONObject result = new JSONObject();
        result.put("name", video.getString("name"));
        result.put("picTitle", video.getString("name"));
        result.put("image", image(video));
        result.put("kind", video.getString("type"));
        result.put("detailParam", video.getString("id"));
        result.put("reportData", "vid=" + video.getString("id"));
        result.put("jumpKindValue", jump(catalogue.getJSONObject("cps").getJSONObject(firstCp), video));
        return result;
    }

    private static String jump(JSONObject cp, JSONObject video) {
        JSONObject burrow = new JSONObject();
        burrow.put("launchMode", 2);
        burrow.put("appPkgName", cp.getString("appPkgName"));
        burrow.put("appName", cp.getString("cpName"));
        burrow.put("appVerCode", cp.getString("appVerCode"));
        burrow.put("uri", "mgtvapp://vod/player?clipId=" + video.getString("id"));
        return burrow.toJSONString();
    }

    private static String image(JSONObject video) {
        return "http://img.ottservice.example/search/" + video.getString("id") + ".jpg";
    }

    private static JSONObject type(String id, String name) {
        JSONObject type = new JSONObject();
        type.put("uniTypeId", id);
        type.put("typeName", name);
        return type;
    }

    private static int intParam(StandInServer.Exchange request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
