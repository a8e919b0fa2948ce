/*
 * Stand-in endpoints for start-up (tv.lib.network start-up chain, tv.videocache): the start-up
 * API hosts (inott/start/getConfig, encryptTalk, startAuth, getSysTime), the GUID service, and a
 * video host serving m3u8 playlists and their ts segments.
 * - Requests sent encrypted (a "codec" parameter) cannot be read: the program's RSA private keys
 *   are placeholders, so such a request answers errno "-1" (empty result), as a server that cannot
 *   decrypt it would.
 * - startAuth is a licence check: it always refuses with the code's own refusal code 3010803.
 * - getConfig answers the API address table of the program's asset api_config_default.json plus
 *   the single keys of stubs/data/config.json.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class StartupRoutes {
    static final String[] START_HOSTS = {"inott.api.ottservice.example", "inott2.api.ottservice.example",
            "inott3.api.ottservice.example"};
    static final String VIDEO_HOST = "video.ottservice.example";
    private static final int SEGMENT_SECONDS = 10;

    private StartupRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : START_HOSTS) {
            server.route(host, "/v1/inott/start/getConfig", plainOnly(StartupRoutes::config));
            server.route(host, "/v1/inott/start/encryptTalk", plainOnly(StartupRoutes::encryptTalk));
            server.route(host, "/v1/inott/start/startAuth",
                    request -> StandInServer.Answer.envelope("3010803", "MAC authentication failed", null));
            server.route(host, "/v1/inott/start/getSysTime", StartupRoutes::sysTime);
        }
        server.route("guid.ottservice.example", "/ott/distribute.do", StartupRoutes::guid);
        server.route(VIDEO_HOST, "/vod/playlist.m3u8", StartupRoutes::playlist);
        server.route(VIDEO_HOST, "/vod/segment.ts", StartupRoutes::segment);
    }

    static StandInServer.Route plainOnly(StandInServer.Route route) {
        return request -> request.param("codec") != null
                ? StandInServer.Answer.envelope("-1", "encrypted request can not be read", null)
                : route.answer(request);
    }

    static StandInServer.Answer config(StandInServer.Exchange request) throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get("src/main/assets/api_config_default.json")), StandardCharsets.UTF_8));
        data.putAll((JSONObject) StandInServer.data("config"));
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** No server key pairs or per-API rules can be handed out: the keys are placeholders. */
    private static StandInServer.Answer encryptTalk(StandInServer.Exchange request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("validGroup", "");
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer sysTime(StandInServer.Exchange request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("time", System.currentTimeMillis() / 1000);
        return StandInServer.Answer.envelope("0", "", data);
    }

    static StandInServer.Answer guid(StandInServer.Exchange request) {
        String deviceId = request.param("deviceid");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (deviceId == null || deviceId.isEmpty()) {
            answer.put("status", 400);
        } else {
            answer.put("status", 200);
            answer.put("data", UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString());
        }
        return StandInServer.Answer.json(answer);
    }

    /** A VOD playlist of id, seconds long (default 30), in 10 s segments. */
    private static StandInServer.Answer playlist(StandInServer.Exchange request) {
        String id = request.param("id");
        if (id == null) {
            return StandInServer.Answer.status(404, "no id");
        }
        int seconds = request.param("seconds") == null ? 30 : Integer.parseInt(request.param("seconds"));
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:"
                + SEGMENT_SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int n = 0; n * SEGMENT_SECONDS < seconds; n++) {
            int length = Math.min(SEGMENT_SECONDS, seconds - n * SEGMENT_SECONDS);
            m3u8.append("#EXTINF:").append(length).append(".0,\nsegment.ts?id=").append(id)
                    .append("&n=").append(n).append('\n');
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        return StandInServer.Answer.text(m3u8.toString());
    }

    /** Segment n of a video: bytes derived from id and n. */
    private static StandInServer.Answer segment(StandInServer.Exchange request) {
        return StandInServer.Answer.text("ts:" + request.param("id") + ":" + request.param("n"));
    }
}
