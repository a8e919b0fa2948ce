/*
 * Stand-in for the ad server (tv.sdk.ad), apiType ad_api_addr: the VOD/news player ads
 * (ott/player), the live carousel ads (roll/player) and the boot ads (new/boot), plus the hosts the
 * ads name: the third-party impression/tracking/error collector, the ad images and the CDN ad log
 * (CdnAdDataReporter's log.example/info.php). Ads come from stubs/data/ads.json; every report URL
 * carries the ad id, the requested video id and the request id, so a test can tell who called it.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class AdRoutes {
    static final String AD_HOST = "ad.api.ottservice.example";
    static final String TRACK_HOST = "track.ad.ottservice.example";
    static final String IMG_HOST = "img.ad.ottservice.example";
    private static final String[] EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
            "skip", "view", "close"};

    private AdRoutes() {
    }

    static void install(StandInServer server) {
        server.route(AD_HOST, "/ott/player", request -> vast(request, "player"));
        server.route(AD_HOST, "/roll/player", request -> vast(request, "roll"));
        server.route(AD_HOST, "/new/boot", AdRoutes::boot);
        for (String path : new String[]{"/imp", "/track", "/err", "/click"}) {
            server.sink(TRACK_HOST, path);
        }
        server.sink("log.example", "/info.php");
        JSONObject images = catalogue().getJSONObject("images");
        for (String path : images.keySet()) {
            JSONArray spec = images.getJSONArray(path);
            server.route(IMG_HOST, path, request -> StandInServer.Answer.bytes("image/png",
                    png(spec.getIntValue(0), spec.getIntValue(1), spec.getString(2))));
        }
    }

    private static JSONObject catalogue() {
        return (JSONObject) StandInServer.data("ads");
    }

    /** The VAST answer: the section's ads; a live request's m.ptype keeps only ads of that type. */
    private static StandInServer.Answer vast(StandInServer.Exchange request, String section) {
        JSONObject p = JSON.parseObject(request.param("p"));
        JSONObject v = JSON.parseObject(request.param("v"));
        if (p == null || v == null || v.getJSONObject("v") == null) {
            return StandInServer.Answer.status(400, "p and v are required");
        }
        String ptype = p.getJSONObject("m") == null ? null : p.getJSONObject("m").getString("ptype");
        String query = "vid=" + v.getJSONObject("v").getIntValue("id") + "&req=" + request.param("id");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        for (Object item : catalogue().getJSONArray(section)) {
            JSONObject ad = (JSONObject) item;
            String type = ad.getString("type");
            if (ptype != null && !ptype.equals(type)) {
                continue;
            }
            String q = "ad=" + ad.getIntValue("id") + "&" + query;
            xml.append("<Ad id=\"").append(ad.getIntValue("id")).append("\" type=\"").append(type).append('"');
            if (ad.containsKey("t")) {
                xml.append(" t=\"").append(ad.getIntValue("t")).append("\" fixed=\"").append(ad.getIntValue("fixed")).append('"');
            }
            xml.append(">\n<Impression>").append(esc(track("imp", q))).append("</Impression>\n");
            xml.append("<Error>").append(esc(track("err", q) + "&code=[ERRORCODE]&msg=[ERRORMSG]&url=[ERRORURL]"))
                    .append("</Error>\n<Creative>\n");
            StringBuilder events = new StringBuilder("<TrackingEvents>");
            for (String event : EVENTS) {
                events.append("<Tracking event=\"").append(event).append("\">")
                        .append(esc(track("track", q + "&ev=" + event))).append("</Tracking>");
            }
            events.append("</TrackingEvents>\n");
            if ("front".equals(type)) {
                int d = ad.getIntValue("duration");
                xml.append("<Linear>\n<Duration>").append(String.format("%02d:%02d:%02d", d / 3600, d / 60 % 60, d % 60))
                        .append("</Duration>\n<MediaFiles><MediaFile type=\"application/x-mpegURL\" width=\"1920\" height=\"1080\">")
                        .append(esc(ad.getString("media"))).append("</MediaFile></MediaFiles>\n").append(events);
                if (ad.containsKey("qrcode")) {
                    xml.append("<ClickThrough>").append(esc(ad.getString("qrcode"))).append("</ClickThrough>\n");
                }
                xml.append("</Linear>\n");
            } else {
                xml.append("<NonLinearAds>\n<NonLinear width=\"960\" height=\"540\">\n<StaticResource>")
                        .append(esc("http://" + IMG_HOST + ad.getString("image"))).append("</StaticResource>\n");
                if (ad.containsKey("qrcode")) {
                    xml.append("<NonLinearClickThrough>").append(esc(ad.getString("qrcode"))).append("</NonLinearClickThrough>\n");
                }
                xml.append("<NonLinearClickTracking>").append(esc(track("click", q))).append("</NonLinearClickTracking>\n");
                xml.append("</NonLinear>\n").append(events).append("</NonLinearAds>\n");
            }
            xml.append("</Creative>\n");
            if (ad.containsKey("rolltime")) {
                xml.append("<Extensions><Position top=\"0\" left=\"0\" right=\"60\" bottom=\"60\" close=\"")
                        .append(ad.getIntValue("close")).append("\"/><RollTime>").append(ad.getIntValue("rolltime"))
                        .append("</RollTime></Extensions>\n");
            }
            xml.append("</Ad>\n");
        }
        return StandInServer.Answer.text(xml.append("</VAST>\n").toString());
    }

    /** The boot ads as {err_code, data}; 400 without the boot position (m.aid 127). */
    private static StandInServer.Answer boot(StandInServer.Exchange request) {
        JSONObject p = JSON.parseObject(request.param("p"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (p == null || p.getJSONObject("m") == null || p.getJSONObject("m").getIntValue("aid") != 127) {
            answer.put("err_code", 400);
            return StandInServer.Answer.json(answer);
        }
        List<JSONObject> data = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Object item : catalogue().getJSONArray("boot")) {
            JSONObject ad = (JSONObject) ((JSONObject) item).clone();
            String q = "ad=" + ad.getIntValue("id");
            // valid from an hour ago for a day
            List<String> range = new ArrayList<>();
            range.add((now - 3600) + "," + (now + 86400));
            ad.put("ctime", range);
            ad.put("mtime", range);
            ad.put("impression", list(track("imp", q)));
            for (String event : new String[]{"firstQuartile", "midpoint", "thirdQuartile", "complete", "close"}) {
                ad.put(event, list(track("track", q + "&ev=" + event)));
            }
            ad.put("click", list(track("click", q)));
            ad.put("err", track("err", q) + "&code=[ERRORCODE]&msg=[ERRORMSG]&url=[ERRORURL]");
            data.add(ad);
        }
        answer.put("err_code", 200);
        answer.put("data", data);
        return StandInServer.Answer.json(answer);
    }

    private static String track(String path, String query) {
        return "http://" + TRACK_HOST + "/" + path + "?" + query;
    }

    private static List<String> list(String url) {
        List<String> list = new ArrayList<>();
        list.add(url);
        return list;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    static byte[] png(int width, int height, String color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
