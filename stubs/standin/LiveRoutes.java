/*
 * Stand-in endpoints for live TV (tv.nunai.live): the live API host (epg/turnplay/... category
 * channel list, channel info, definitions, carousel and live auth, playbill, activity details),
 * the carousel CDN dispatch host, the provider MQTT token, and the barrage hosts (room detail, live
 * icon config, gifts). Answers are computed from stubs/data/live.json: each channel repeats its
 * programme list from midnight, so playbills and current programmes follow the day and the clock.
 * - A channel of type "2" is an activity: its details name its cameras (channels of their own, for
 *   definitions and auth) and its barrage room.
 * - A channel with "refuse" answers every auth with that server code (the live auth refusal).
 * - The MQTT token names the loopback broker on the port in -Dstandin.mqtt.port (default 1883).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class LiveRoutes {
    static final String LIVE_HOST = "liveapi.api.ottservice.example";
    static final String CDN_HOST = "livecdn.ottservice.example";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /** The live service keeps its clock in GMT+8, as the program's LiveTimeUtils reads it. */
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8:00");

    private LiveRoutes() {
    }

    static void install(StandInServer server) {
        String epg = "/epg/turnplay/";
        server.route(LIVE_HOST, epg + "getLiveAssetCategoryList", LiveRoutes::categories);
        server.route(LIVE_HOST, epg + "getLiveAssetCategoryListAndTVLive", LiveRoutes::categories);
        server.route(LIVE_HOST, epg + "getLiveChannelInfo", channelRoute(LiveRoutes::channelInfo));
        server.route(LIVE_HOST, epg + "getLiveDefinitions", channelRoute(LiveRoutes::definitions));
        server.route(LIVE_HOST, epg + "getLivePlayBill", channelRoute(LiveRoutes::playBill));
        server.route(LIVE_HOST, epg + "getLivePlayUrlM3u8", channelRoute(LiveRoutes::carouselAuth));
        server.route(LIVE_HOST, epg + "getLivePlayUrl", channelRoute(LiveRoutes::liveAuth));
        server.route(LIVE_HOST, epg + "getLiveActivityDetailChannelInfos", LiveRoutes::activity);
        server.route(CDN_HOST, "/dispatch", LiveRoutes::dispatch);
        server.route("provider.api.ottservice.example", "/provider/v1/token", LiveRoutes::mqttToken);
        server.route("api-two.example", "/content/v30/getLiveDetail", LiveRoutes::roomDetail);
        server.route("api-two.example", "/content/v30/queryLiveIconList", request -> barrage(new JSONObject()));
        server.route("api-one.example", "/gift/v30/getClassifyGifts", request -> barrage(live().get("gifts")));
    }

    interface ChannelRoute {
        StandInServer.Answer answer(String id, JSONObject channel, StandInServer.Exchange request);
    }

    private static StandInServer.Route channelRoute(ChannelRoute route) {
        return request -> {
            String id = request.param("channel_id");
            JSONObject channel = id == null ? null : live().getJSONObject("channels").getJSONObject(id);
            return channel == null ? StandInServer.Answer.envelope("2040410", "no such channel", null)
                    : route.answer(id, channel, request);
        };
    }

    private static JSONObject live() {
        return (JSONObject) StandInServer.data("live");
    }

    private static StandInServer.Answer barrage(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "");
        answer.put("data", data);
        return StandInServer.Answer.json(answer);
    }

    /** The programmes of one day: the channel's list repeated from midnight of that day. */
    static List<Map<String, Object>> schedule(String id, JSONObject channel, long dayStart) {
        JSONArray programs = channel.getJSONArray("programs");
        List<Map<String, Object>> items = new ArrayList<>();
        long begin = dayStart;
        for (int i = 0; begin < dayStart + 86400000L; i++) {
            JSONObject program = programs.getJSONObject(i % programs.size());
            long end = Math.min(begin + program.getIntValue("seconds") * 1000L, dayStart + 86400000L);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id + "-" + format("yyyyMMdd", dayStart) + "-" + i);
            item.put("text", program.getString("text"));
            item.put("beginMillis", begin);
            item.put("endMillis", end);
            items.add(item);
            begin = end;
        }
        return items;
    }

    private static long today() {
        Calendar calendar = Calendar.getInstance(ZONE);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int current(List<Map<String, Object>> items, long now) {
        for (int i = 0; i < items.size(); i++) {
            if ((Long) items.get(i).get("endMillis") > now) {
                return i;
            }
        }
        return items.size() - 1;
    }

    private static String ymdhms(Object millis) {
        return format(YMDHMS, (Long) millis);
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        return format.format(new Date(millis));
    }

    private static StandInServer.Answer categories(StandInServer.Exchange request) {
        JSONObject channels = live().getJSONObject("channels");
        long now = System.currentTimeMillis();
        List<Object> categories = new ArrayList<>();
        for (Object o : live().getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            List<Object> beans = new ArrayList<>();
            for (Object idObject : category.getJSONArray("channels")) {
                String id = (String) idObject;
                JSONObject channel = channels.getJSONObject(id);
                List<Map<String, Object>> items = schedule(id, channel, today());
                int index = current(items, now);
                List<Object> programs = new ArrayList<>();
                for (int i = index; i < Math.min(index + 2, items.size()); i++) {
                    Map<String, Object> program = new LinkedHashMap<>();
                    program.put("name", items.get(i).get("text"));
                    program.put("begin_time", ymdhms(items.get(i).get("beginMillis")));
                    program.put("end_time", ymdhms(items.get(i).get("endMillis")));
                    programs.add(program);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", id);
                bean.put("name", channel.getString("name"));
                bean.put("type", channel.containsKey("type") ? channel.getString("type") : "1");
                bean.put("channel_number", channel.getString("number"));
                bean.put("channel_flag", channel.getString("flag"));
                bean.put("payicon", channel.getString("payicon"));
                bean.put("charge_info", channel.getString("payicon"));
                bean.put("curr_program", items.get(index).get("text"));
                bean.put("curr_begin_time", ymdhms(items.get(index).get("beginMillis")));
                bean.put("curr_end_time", ymdhms(items.get(index).get("endMillis")));
                bean.put("stream_begin_time", ymdhms(items.get(index).get("beginMillis")));
                bean.put("progroms", programs);
                beans.add(bean);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("category_id", category.getString("category_id"));
            bean.put("name", category.getString("name"));
            bean.put("channels", beans);
            categories.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("category", categories);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static String categoryOf(String id) {
        for (Object o : live().getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            if (category.getJSONArray("channels").contains(id)) {
                return category.getString("category_id");
            }
        }
        return null;
    }

    private static StandInServer.Answer channelInfo(String id, JSONObject channel, StandInServer.Exchange request) {
        List<Map<String, Object>> items = schedule(id, channel, today());
        Map<String, Object> item = items.get(current(items, System.currentTimeMillis()));
        Map<String, Object> asset = new LinkedHashMap<>();
        asset.put("asset_id", id);
        asset.put("category_id", categoryOf(id));
        List<Object> assets = new ArrayList<>();
        assets.add(asset);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channel_name", channel.getString("name"));
        data.put("channel_flag", channel.getString("flag"));
        data.put("charge_info", channel.getString("payicon"));
        data.put("begin_time", ymdhms(item.get("beginMillis")));
        data.put("end_time", ymdhms(item.get("endMillis")));
        data.put("assets", assets);
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** An activity's programme now and its cameras, each with the activity's barrage room. */
    private static StandInServer.Answer activity(StandInServer.Exchange request) {
        String id = request.param("activity_id");
        JSONObject channels = live().getJSONObject("channels");
        JSONObject activity = id == null ? null : channels.getJSONObject(id);
        if (activity == null || !activity.containsKey("cameras")) {
            return StandInServer.Answer.envelope("2040410", "no such activity", null);
        }
        List<Map<String, Object>> items = schedule(id, activity, today());
        Map<String, Object> item = items.get(current(items, System.currentTimeMillis()));
        Map<String, Object> asset = new LinkedHashMap<>();
        asset.put("asset_id", id);
        asset.put("category_id", categoryOf(id));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", activity.getString("name"));
        info.put("activity_type", activity.getString("activity_type"));
        info.put("part_id", "0");
        info.put("charge_info", activity.getString("payicon"));
        info.put("begin_time", ymdhms(item.get("beginMillis")));
        info.put("end_time", ymdhms(item.get("endMillis")));
        info.put("stream_begin_time", ymdhms(item.get("beginMillis")));
        info.put("assets", Collections.singletonList(asset));
        List<Object> cameras = new ArrayList<>();
        for (Object cameraId : activity.getJSONArray("cameras")) {
            JSONObject channel = channels.getJSONObject((String) cameraId);
            List<Object> sources = new ArrayList<>();
            for (Object definition : channel.getJSONArray("definitions")) {
                Map<String, Object> source = new LinkedHashMap<>();
                source.put("definition", definition);
                source.put("is_default", definition.equals(channel.getString("default")) ? "1" : "0");
                sources.add(source);
            }
            Map<String, Object> camera = new LinkedHashMap<>();
            camera.put("channel_id", cameraId);
            camera.put("channel_name", channel.getString("name"));
            camera.put("room_id", activity.getString("room"));
            camera.put("part_id", "0");
            camera.put("payicon", channel.getString("payicon"));
            camera.put("begin_time", info.get("begin_time"));
            camera.put("end_time", info.get("end_time"));
            camera.put("sources", sources);
            cameras.add(camera);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activity_info", info);
        data.put("cameras", cameras);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer definitions(String id, JSONObject channel, StandInServer.Exchange request) {
        List<Object> definitions = new ArrayList<>();
        for (Object definition : channel.getJSONArray("definitions")) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("definition", definition);
            bean.put("source_id", id + "-" + definition);
            definitions.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("default", channel.getString("default"));
        data.put("force", "");
        data.put("definitions", definitions);
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** Today's playbill; can_play is 1 for ended, 2 for the playing and 0 for later programmes. */
    private static StandInServer.Answer playBill(String id, JSONObject channel, StandInServer.Exchange request) {
        List<Map<String, Object>> items = schedule(id, channel, today());
        int index = current(items, System.currentTimeMillis());
        List<Object> beans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = items.get(i);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.get("id"));
            bean.put("begin", format("HHmmss", (Long) item.get("beginMillis")));
            bean.put("time_len", String.valueOf(((Long) item.get("endMillis") - (Long) item.get("beginMillis")) / 1000));
            bean.put("text", item.get("text"));
            bean.put("payicon", channel.getString("payicon"));
            bean.put("part_id", "0");
            bean.put("can_play", i < index ? "1" : i == index ? "2" : "0");
            beans.add(bean);
        }
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("item", beans);
        List<Object> days = new ArrayList<>();
        days.add(day);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day", days);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static String definition(JSONObject channel, StandInServer.Exchange request) {
        String asked = request.param("definition");
        return channel.getJSONArray("definitions").contains(asked) ? asked : channel.getString("default");
    }

    /** The playing programme and the next one, each with its CDN dispatch url. */
    private static StandInServer.Answer carouselAuth(String id, JSONObject channel, StandInServer.Exchange request) {
        if (channel.containsKey("refuse")) {
            return StandInServer.Answer.envelope(channel.getString("refuse"), "auth refused", null);
        }
        String definition = definition(channel, request);
        List<Map<String, Object>> items = schedule(id, channel, today());
        int index = current(items, System.currentTimeMillis());
        List<Object> playList = new ArrayList<>();
        for (int i = index; i < Math.min(index + 2, items.size()); i++) {
            Map<String, Object> item = items.get(i);
            long seconds = ((Long) item.get("endMillis") - (Long) item.get("beginMillis")) / 1000;
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.get("id"));
            bean.put("part_id", "0");
            bean.put("source_id", id + "-" + definition);
            bean.put("url", "http://" + CDN_HOST + "/dispatch?id=" + item.get("id") + "&definition=" + definition
                    + "&seconds=" + seconds);
            bean.put("play_time", ymdhms(item.get("beginMillis")));
            bean.put("end_time", ymdhms(item.get("endMillis")));
            bean.put("duration", String.valueOf(seconds));
            playList.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("npuk", "npuk-" + id);
        data.put("play_list", playList);
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** A station's live stream url. */
    private static StandInServer.Answer liveAuth(String id, JSONObject channel, StandInServer.Exchange request) {
        if (channel.containsKey("refuse")) {
            return StandInServer.Answer.envelope(channel.getString("refuse"), "auth refused", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("npuk", "npuk-" + id);
        data.put("url", "http://" + StartupRoutes.VIDEO_HOST + "/vod/playlist.m3u8?id=" + id + "-"
                + definition(channel, request) + "&seconds=60");
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** The CDN answers a dispatch url with the stream of that programme. */
    private static StandInServer.Answer dispatch(StandInServer.Exchange request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String id = request.param("id");
        if (id == null) {
            answer.put("status", "failed");
        } else {
            answer.put("status", "ok");
            answer.put("info", "http://" + StartupRoutes.VIDEO_HOST + "/vod/playlist.m3u8?id=" + id + "-"
                    + request.param("definition") + "&seconds=" + request.param("seconds"));
        }
        return StandInServer.Answer.json(answer);
    }

    private static StandInServer.Answer mqttToken(StandInServer.Exchange request) {
        JSONObject room = live().getJSONObject("rooms").getJSONObject(request.param("key"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (room == null || !room.getString("chatFlag").equals(request.param("flag"))) {
            answer.put("errno", "404");
            answer.put("msg", "no such room");
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("account", "tv-" + request.param("key"));
            data.put("password", "pw-" + request.param("key"));
            data.put("clientId", "tv-" + System.nanoTime());
            data.put("syringe_addr", "127.0.0.1");
            data.put("syringe_port", System.getProperty("standin.mqtt.port", "1883"));
            data.put("topic", room.getString("topic"));
            data.put("ping", 30);
            data.put("tryInterval", 3);
            answer.put("errno", "0");
            answer.put("msg", "");
            answer.put("data", data);
        }
        return StandInServer.Answer.json(answer);
    }

    private static StandInServer.Answer roomDetail(StandInServer.Exchange request) {
        JSONObject room = live().getJSONObject("rooms").getJSONObject(request.param("lid"));
        if (room == null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 404);
            answer.put("msg", "no such room");
            return StandInServer.Answer.json(answer);
        }
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("uid", room.getString("owner"));
        owner.put("isowner", "1");
        List<Object> users = new ArrayList<>();
        users.add(owner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatFlag", room.getString("chatFlag"));
        data.put("chatKey", room.getString("chatKey"));
        data.put("users", users);
        return barrage(data);
    }
}
