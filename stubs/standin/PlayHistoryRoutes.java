/*
 * Stand-in endpoints for play history (nunai.playhistory): the play-history server that the asset's
 * in_ott_history_addr names (inott/playHistory/get, add, delete, batchAdd). History is kept per
 * user (the request's uuid), one record per CP and clip (uni_cp_id|import_clip_id), newest first.
 * add answers the stored record with its server playId; batchAdd merges the uploaded list (the
 * newer lastTimestamp wins) and answers the user's whole list; delete removes by playId.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class PlayHistoryRoutes {
    static final String HOST = "inott-history.api.ottservice.example";
    /** Upload parameter name -> record field name (the names the program's bean reads). */
    private static final String[][] ADD_FIELDS = {{"uni_cp_id", "uniCpId"}, {"import_clip_id", "importClipId"},
            {"import_part_id", "importPartId"}, {"clip_name", "clipName"}, {"imgurl_h", "imageH"},
            {"imgurl_v", "imageV"}, {"duration", "duration"}, {"watch_time", "watchTime"},
            {"is_intact", "isIntact"}, {"play_type", "playType"}, {"is_end", "isEnd"},
            {"uni_type_id", "categoryId"}, {"uri", "uri"}, {"last_timestamp", "lastTimestamp"},
            {"watch_explain", "watchExplain"}};
    private static final Map<String, Map<String, JSONObject>> HISTORY = new HashMap<>();
    private static final AtomicInteger PLAY_IDS = new AtomicInteger();

    private PlayHistoryRoutes() {
    }

    static void install(StandInServer server) {
        server.route(HOST, "/v1/inott/playHistory/get", request -> list(request.param("uuid")));
        server.route(HOST, "/v1/inott/playHistory/add", PlayHistoryRoutes::add);
        server.route(HOST, "/v1/inott/playHistory/batchAdd", PlayHistoryRoutes::batchAdd);
        server.route(HOST, "/v1/inott/playHistory/delete", PlayHistoryRoutes::delete);
    }

    private static StandInServer.Answer add(StandInServer.Exchange request) {
        JSONObject record = new JSONObject();
        for (String[] field : ADD_FIELDS) {
            if (request.param(field[0]) != null) {
                record.put(field[1], request.param(field[0]));
            }
        }
        return StandInServer.Answer.envelope("0", "", store(request.param("uuid"), record));
    }

    private static StandInServer.Answer batchAdd(StandInServer.Exchange request) {
        JSONArray plays = JSON.parseArray(request.param("play_list"));
        for (int i = 0; plays != null && i < plays.size(); i++) {
            JSONObject play = plays.getJSONObject(i);
            // the bean writes its images as imgurlH/imgurlV and reads them back as imageH/imageV
            play.put("imageH", play.remove("imgurlH"));
            play.put("imageV", play.remove("imgurlV"));
            store(request.param("uuid"), play);
        }
        return list(request.param("uuid"));
    }

    private static StandInServer.Answer delete(StandInServer.Exchange request) {
        String playId = request.param("playId");
        synchronized (HISTORY) {
            Map<String, JSONObject> user = user(request.param("uuid"));
            user.values().removeIf(record -> record.getString("playId").equals(playId));
        }
        return StandInServer.Answer.envelope("0", "", null);
    }

    /** Stores record unless the user's copy of it is newer; answers the stored copy. */
    private static JSONObject store(String uuid, JSONObject record) {
        String key = record.getString("uniCpId") + "|" + record.getString("importClipId");
        synchronized (HISTORY) {
            Map<String, JSONObject> user = user(uuid);
            JSONObject old = user.get(key);
            if (old != null && time(old) > time(record)) {
                return old;
            }
            record.put("playId", old != null ? old.getString("playId") : "play-" + PLAY_IDS.incrementAndGet());
            user.put(key, record);
            return record;
        }
    }

    private static StandInServer.Answer list(String uuid) {
        List<JSONObject> records;
        synchronized (HISTORY) {
            records = new ArrayList<>(user(uuid).values());
        }
        records.sort((a, b) -> Long.compare(time(b), time(a)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("playHistoryList", records);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static Map<String, JSONObject> user(String uuid) {
        return HISTORY.computeIfAbsent(String.valueOf(uuid), k -> new LinkedHashMap<>());
    }

    private static long time(JSONObject record) {
        try {
            return Long.parseLong(record.getString("lastTimestamp"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
