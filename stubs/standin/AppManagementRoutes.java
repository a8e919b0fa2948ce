/*
 * Stand-in endpoints for app management: the forced-update query of apkmanager
 * (update.example/mgtv/getBackUpdates), its per-app upgrade query and app-control list on the
 * api hosts (inott/appshop/getAppUpdateInfo, getAppManagePackNames), the app files it downloads
 * (apps.example), the market's
 * app list that My Apps / the launcher show (down.dangbei.net) and the dalvino downloader's lookup
 * of an app's addresses by id (market.dalvino.example). All answers come from stubs/data/apps.json
 * (an upgrade's downType: "1" a direct download, "2" through the market); an app file is bytes made
 * from its package and version, and its md5 is computed from them.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppManagementRoutes {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    private AppManagementRoutes() {
    }

    static void install(StandInServer server) {
        server.route("update.example", "/mgtv/getBackUpdates", request -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject app : apps()) {
                if (app.getBooleanValue("backUpdate")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("appName", app.getString("appName"));
                    item.put("packName", app.getString("packName"));
                    item.put("appVerCode", app.getString("appVerCode"));
                    item.put("downUrl", "http://apps.example/" + app.getString("file"));
                    item.put("downBackUrl", "");
                    item.put("apkmd5", md5(apk(app)));
                    item.put("installType", app.getString("installType"));
                    item.put("updateType", app.getString("updateType"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("backUpdateList", list);
            return StandInServer.Answer.envelope("0", "", data);
        });
        server.route("*", "/v1/inott/appshop/getAppUpdateInfo", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (JSONObject app : apps()) {
                if (app.getString("packName").equals(request.param("pack_name"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("packName", app.getString("packName"));
                    info.put("appTitle", app.getString("appName"));
                    info.put("importAppId", app.getString("appid"));
                    info.put("newAppVer", app.getString("appVer"));
                    info.put("newAppCode", app.getString("appVerCode"));
                    info.put("newDownUrl", "http://apps.example/" + app.getString("file"));
                    info.put("newAppMd5", md5(apk(app)));
                    info.put("newAppSize", "" + app.getIntValue("size"));
                    info.put("downType", app.getString("downType"));
                    data.put("appUpdateInfo", com.alibaba.fastjson.JSON.toJSONString(info));
                }
            }
            return StandInServer.Answer.envelope("0", "", data);
        });
        server.route("*", "/v1/inott/appshop/getAppManagePackNames", request -> {
            List<String> hidden = new ArrayList<>();
            for (JSONObject app : apps()) {
                if (app.getBooleanValue("hidden")) {
                    hidden.add(app.getString("packName"));
                }
            }
            Map<String, Object> power = new LinkedHashMap<>();
            for (String key : new String[]{"isShow", "isIconShow", "isStartUp"}) {
                power.put(key, "0");
            }
            for (String key : new String[]{"isDown", "isInstall", "isUninstall"}) {
                power.put(key, "1");
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("manageName", "stand-in hidden apps");
            group.put("appPower", power);
            group.put("packNames", hidden);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sortList", "");
            data.put("manageList", java.util.Collections.singletonList(group));
            return StandInServer.Answer.envelope("0", "", data);
        });
        for (JSONObject app : apps()) {
            final JSONObject entry = app;
            server.route("apps.example", "/" + app.getString("file"),
                    request -> StandInServer.Answer.bytes(APK_TYPE, apk(entry)));
        }
        server.route("down.dangbei.net", "/apinew/index_mg.php", request -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject app : apps()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("packname", app.getString("packName"));
                item.put("appid", app.getString("appid"));
                item.put("appimg", app.getString("appimg"));
                item.put("view", app.getString("view"));
                item.put("apptitle", app.getString("appName"));
                item.put("daxiao", (app.getIntValue("size") / 1024) + "KB");
                item.put("banben", app.getString("appVer"));
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", list);
            return StandInServer.Answer.json(answer);
        });
        server.route("market.dalvino.example", "/apinew/download_info.php", request -> {
            for (JSONObject app : apps()) {
                if (app.getString("appid").equals(request.param("appid"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("url", "http://apps.example/" + app.getString("file"));
                    item.put("name", app.getString("appName"));
                    item.put("packName", app.getString("packName"));
                    item.put("icon", app.getString("appimg"));
                    item.put("md5v", md5(apk(app)));
                    item.put("totalLength", apk(app).length);
                    return StandInServer.Answer.json(item);
                }
            }
            return StandInServer.Answer.status(404, "no app " + request.param("appid"));
        });
    }

    static List<JSONObject> apps() {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : (JSONArray) StandInServer.data("apps")) {
            list.add((JSONObject) item);
        }
        return list;
    }

    /** The app file: its package and version repeated up to its size. */
    static byte[] apk(JSONObject app) {
        byte[] seed = (app.getString("packName") + ":" + app.getString("appVerCode") + ";").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[app.getIntValue("size")];
        for (int i = 0; i < data.length; i++) {
            data[i] = seed[i % seed.length];
        }
        return data;
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
