/*
 * Stand-in endpoints for upgrade and feedback (mgui.upgrade, mui.feedbackui): the launcher's update server
 * (apiType appupdate_api_addr, mgtv/appUpdate), which offers the version of stubs/data/app_update.json
 * to a launcher that sends an older "version" and serves its package (an APK-shaped zip whose MD5 it
 * reports); the feedback host, which files each multipart report under a new id; and the public-IP
 * service that tvos.base.request.RequestByURLConn.GetNetIp asks.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer.Answer;
import standin.StandInServer.FormPart;

public final class UpgradeFeedbackRoutes {
    static final String UPDATE_HOST = "appupdate.api.ottservice.example";
    static final String UPDATE_PATH = "/mgtv/appUpdate";
    static final String FEEDBACK_HOST = "support.api.feedback.example";
    static final String FEEDBACK_PATH = "/tvos/report/";
    private static final AtomicInteger sFeedbackIds = new AtomicInteger(1000);

    private UpgradeFeedbackRoutes() {
    }

    static void install(StandInServer server) {
        server.route(UPDATE_HOST, UPDATE_PATH, request -> {
            JSONObject latest = (JSONObject) StandInServer.data("app_update");
            String ver = latest.getString("ver");
            if (compareVersions(ver, request.param("version")) <= 0) {
                return Answer.envelope("0", "", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", "1");
            data.put("ver", ver);
            data.put("type", latest.getString("type"));
            data.put("desc", latest.getString("desc"));
            data.put("url", "http://" + request.host + UPDATE_PATH + "/apk?ver=" + ver);
            data.put("url_backup", "");
            data.put("apkmd5", md5(apk(latest, ver)));
            return Answer.envelope("0", "", data);
        });
        server.route(UPDATE_HOST, UPDATE_PATH + "/apk", request -> {
            JSONObject latest = (JSONObject) StandInServer.data("app_update");
            if (!latest.getString("ver").equals(request.param("ver"))) {
                return Answer.status(404, "no package of version " + request.param("ver"));
            }
            return Answer.bytes("application/vnd.android.package-archive", apk(latest, request.param("ver")));
        });
        server.route(FEEDBACK_HOST, FEEDBACK_PATH, request -> {
            // multipart when logs are attached, a plain form when there are none
            Map<String, String> fields = new LinkedHashMap<>();
            for (FormPart part : request.parts()) {
                if (part.filename == null) {
                    fields.put(part.name, part.text());
                }
            }
            for (String name : new String[]{"deviceId", "questionDesc"}) {
                if (!fields.containsKey(name) && request.param(name) != null) {
                    fields.put(name, request.param(name));
                }
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>());
            if (isEmpty(fields.get("questionDesc"))) {
                answer.put("errCode", 400);
                answer.put("msg", "questionDesc is required");
                return Answer.json(answer);
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("id", String.valueOf(sFeedbackIds.incrementAndGet()));
            data.put("deviceid", fields.get("deviceId"));
            answer.put("errCode", 200);
            answer.put("data", data);
            return Answer.json(answer);
        });
        server.route("ip.vendor.example", "/getip", request -> Answer.text(request.remote));
    }

    /** Dotted numeric versions, a missing part counting as 0; null or empty is older than any. */
    static int compareVersions(String a, String b) {
        String[] x = isEmpty(a) ? new String[0] : a.split("\\.");
        String[] y = isEmpty(b) ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** The package of a version: a zip with its manifest line and apkBytes of padding. */
    private static byte[] apk(JSONObject latest, String ver) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("AndroidManifest.txt"));
            zip.write(("package=" + latest.getString("package") + "\nversionName=" + ver + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(entry("classes.dex"));
            zip.write(new byte[latest.getIntValue("apkBytes")]);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Entries carry a fixed time, so that a version's package is the same bytes at every ask. */
    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(315532800000L);
        return entry;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
