/*
 * Stand-in endpoints for the detail page (tv.detail): the content API host (in_ott_api_addr) answering
 * the detail page from the catalogue stubs/data/details.json.
 * - inott/play/getPlayDetail_v2 finds a clip by uni_clip_id or uni_fuse_clip_id and answers its
 *   info and CP sources; each source lists its modules with the full URLs of its episodes
 *   (inott/play/getClipParts) and related clips (inott/play/getRelateClips; each with its image
 *   on the image host, named by its clip id). An unknown id answers an error.
 * - getClipParts pages the source's episodes by next_index and page_size.
 * - inott/play/detailAuth_v2 answers each source's button tips. The billing stand-in answers
 *   unpaid: a source that must be bought (payType "1") gets a trailer button and a buy tip.
 * - inott/videoChannel/getDataDetails, the one route of every catalogue, answers the info of the
 *   ids named in data_ids: a clip of details.json, else a title of content.json or
 *   search.json.
 * Jump values are the server's BurrowModel JSON: a source's app opened by URI (launch mode 2).
 * The page's report endpoints (PV and exposure, VIP button clicks, app launches, jump failures)
 * are sinks.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DetailRoutes {
    private static final String API = "http://" + StartupRoutes.START_HOSTS[0] + "/v1/";

    private DetailRoutes() {
    }

    static void install(StandInServer server) {
        for (String host : StartupRoutes.START_HOSTS) {
            server.route(host, "/v1/inott/play/getPlayDetail_v2", StartupRoutes.plainOnly(DetailRoutes::playDetail));
            server.route(host, "/v1/inott/play/detailAuth_v2", StartupRoutes.plainOnly(DetailRoutes::detailAuth));
            server.route(host, "/v1/inott/play/getClipParts", DetailRoutes::clipParts);
            server.route(host, "/v1/inott/play/getRelateClips", DetailRoutes::relateClips);
            server.route(host, "/v1/inott/videoChannel/getDataDetails",
                    StartupRoutes.plainOnly(DetailRoutes::dataDetails));
        }
        server.sink("pv.reporter.example", "/dispatcher.do");
        server.sink("click.reporter.example", "/click.php");
        server.sink("report.example", "/apk.php");
        server.sink("crash.example", "/dispatcher.do");
    }

    private static JSONArray clips() throws Exception {
        return ((JSONObject) StandInServer.data("details")).getJSONArray("clips");
    }

    /** The catalogue clip whose uniClipId or uniFuseClipId is given (either may be null). */
    private static JSONObject clip(String clipId, String fuseId) throws Exception {
        for (Object o : clips()) {
            JSONObject clip = (JSONObject) o;
            if ((clipId != null && clipId.equals(clip.getString("uniClipId")))
                    || (fuseId != null && fuseId.equals(clip.getString("uniFuseClipId")))) {
                return clip;
            }
        }
        return null;
    }

    /** The catalogue source (CP) with this per-source clip id, with its clip under "clip". */
    private static JSONObject source(String cpClipId) throws Exception {
        for (Object o : clips()) {
            for (Object c : ((JSONObject) o).getJSONArray("cps")) {
                JSONObject cp = (JSONObject) c;
                if (cp.getString("uniClipId").equals(cpClipId)) {
                    JSONObject found = new JSONObject(cp);
                    found.put("clip", o);
                    return found;
                }
            }
        }
        return null;
    }

    /** Launch mode 2: the source's app opened at a URI of its own scheme. */
    private static String appJump(JSONObject cp, String page) {
        String pkg = cp.getString("cpAppPackName");
        JSONObject jump = new JSONObject();
        jump.put("launchMode", 2);
        jump.put("appPkgName", pkg);
        jump.put("appVerCode", cp.getString("appVerCode"));
        jump.put("appName", cp.getString("cpName"));
        jump.put("uri", pkg.substring(pkg.lastIndexOf('.') + 1) + "://" + page);
        return jump.toJSONString();
    }

    private static String detailJump(JSONObject clip) {
        JSONObject jump = new JSONObject();
        jump.put("launchMode", 2);
        jump.put("appPkgName", "com.cyvenor.mgui");
        jump.put("uri", "nunaios://aggregated.page/detail?uniClipId=" + clip.getString("uniClipId")
                + "&uniFuseClipId=" + clip.getString("uniFuseClipId"));
        return jump.toJSONString();
    }

    private static JSONObject module(String title, String moduleType, String objectType, String focusType,
                                     String url) {
        JSONObject module = new JSONObject();
        module.put("title", title);
        module.put("moduleType", moduleType);
        module.put("objectType", objectType);
        module.put("focusType", focusType);
        module.put("moduleApi", new JSONArray().fluentAdd(url));
        return module;
    }

    private static JSONArray playCpClips(JSONObject clip) {
        JSONArray list = new JSONArray();
        for (Object c : clip.getJSONArray("cps")) {
            JSONObject cp = (JSONObject) c;
            JSONObject bean = new JSONObject();
            for (String key : new String[]{"uniCpId", "cpName", "cpIcon", "uniClipId", "importClipId", "cpAppPackName",
                    "payType"}) {
                bean.put(key, cp.getString(key));
            }
            bean.put("jumpKindValue", appJump(cp, "detail?clipId=" + cp.getString("importClipId")));
            JSONArray modules = new JSONArray();
            modules.add(module("Episodes", "1", "1", "2",
                    API + "inott/play/getClipParts?uni_clip_id=" + cp.getString("uniClipId")));
            modules.add(module("Related", "2", "2", "1", API + "inott/play/getRelateClips?uni_clip_id="
                    + clip.getString("uniClipId") + "&uni_fuse_clip_id=" + clip.getString("uniFuseClipId")));
            bean.put("moduleList", modules);
            list.add(bean);
        }
        return list;
    }

    private static StandInServer.Answer playDetail(StandInServer.Exchange request) throws Exception {
        JSONObject clip = clip(request.param("uni_clip_id"), request.param("uni_fuse_clip_id"));
        if (clip == null) {
            return StandInServer.Answer.envelope("1", "no such clip", null);
        }
        JSONObject data = new JSONObject();
        data.put("detailInfo", clip.getJSONObject("info"));
        data.put("playCpClips", playCpClips(clip));
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer detailAuth(StandInServer.Exchange request) throws Exception {
        JSONObject clip = clip(null, request.param("uni_fuse_clip_id"));
        if (clip == null) {
            return StandInServer.Answer.envelope("1", "no such clip", null);
        }
        JSONArray tips = new JSONArray();
        for (Object c : clip.getJSONArray("cps")) {
            JSONObject cp = (JSONObject) c;
            boolean mustBuy = "1".equals(cp.getString("payType"));
            JSONObject buyTips = new JSONObject();
            buyTips.put("exist", mustBuy ? "1" : "0");
            if (mustBuy) {
                buyTips.put("buttonText", "Buy");
                buyTips.put("buttonSndText", "Buy to watch every episode");
                buyTips.put("jumpKindValue", appJump(cp, "pay?clipId=" + cp.getString("importClipId")));
            }
            JSONObject tip = new JSONObject();
            tip.put("buttonText", mustBuy ? "Trailer" : "Play");
            tip.put("buttonSndText", mustBuy ? "Purchase required" : "Free");
            tip.put("buyTips", buyTips);
            JSONObject cpTip = new JSONObject();
            cpTip.put("uniClipId", cp.getString("uniClipId"));
            cpTip.put("tips", tip);
            tips.add(cpTip);
        }
        JSONObject data = new JSONObject();
        data.put("cpClips", tips);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer clipParts(StandInServer.Exchange request) throws Exception {
        JSONObject cp = source(request.param("uni_clip_id"));
        if (cp == null) {
            return StandInServer.Answer.envelope("1", "no such clip", null);
        }
        int count = cp.getIntValue("episodes");
        int start = request.param("next_index") == null ? 0 : Integer.parseInt(request.param("next_index"));
        int size = request.param("page_size") == null ? 60 : Integer.parseInt(request.param("page_size"));
        JSONArray parts = new JSONArray();
        for (int n = start + 1; n <= Math.min(count, start + size); n++) {
            JSONObject part = new JSONObject();
            part.put("uniPartId", cp.getString("uniClipId") + "-" + n);
            part.put("importPartId", cp.getString("importClipId") + "-" + n);
            part.put("partName", String.valueOf(n));
            part.put("serialNo", String.valueOf(n));
            part.put("jumpKindValue", appJump(cp, "play?clipId=" + cp.getString("importClipId") + "&part=" + n));
            if ("1".equals(cp.getString("payType"))) {
                JSONObject corner = new JSONObject();
                corner.put("text", "VIP");
                corner.put("color", "#E8650C");
                part.put("rightTopCorner", corner);
            }
            parts.add(part);
        }
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("pageIndex", String.valueOf(start / size + 1));
        pageInfo.put("nextIndex", String.valueOf(start + size));
        pageInfo.put("hasNextPage", start + size < count ? "1" : "0");
        JSONObject data = new JSONObject();
        data.put("pageInfo", pageInfo);
        data.put("partList", parts);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer relateClips(StandInServer.Exchange request) throws Exception {
        JSONObject clip = clip(request.param("uni_clip_id"), request.param("uni_fuse_clip_id"));
        if (clip == null) {
            return StandInServer.Answer.envelope("1", "no such clip", null);
        }
        JSONArray videos = new JSONArray();
        for (Object id : clip.getJSONArray("related")) {
            JSONObject related = clip((String) id, null);
            JSONObject video = new JSONObject();
            video.put("videoTitle", related.getJSONObject("info").getString("title"));
            video.put("picTitle", related.getJSONObject("info").getString("title"));
            video.put("videoSubTitle", related.getJSONObject("info").getString("detailInfo"));
            video.put("imageUrl1", "http://img.example/" + related.getString("uniClipId") + ".png");
            video.put("detailParam", related.getString("uniClipId"));
            video.put("jumpKindValue", detailJump(related));
            video.put("reportData", "{\"clipId\":\"" + related.getString("uniClipId") + "\"}");
            videos.add(video);
        }
        JSONObject data = new JSONObject();
        data.put("videoList", videos);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer dataDetails(StandInServer.Exchange request) throws Exception {
        JSONArray list = new JSONArray();
        String ids = request.param("data_ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject clip = clip(id, null);
            JSONObject bean = clip != null ? clipDetail(id, clip) : ContentRoutes.detail(id);
            if (bean == null) {
                bean = SearchRoutes.detail(id);
            }
            if (bean != null) {
                list.add(bean);
            }
        }
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static JSONObject clipDetail(String id, JSONObject clip) {
        JSONObject bean = new JSONObject();
        bean.put("videoType", "1");
        bean.put("uniVideoId", id);
        bean.put("info", clip.getJSONObject("info"));
        bean.put("playCpClips", playCpClips(clip));
        return bean;
    }
}
