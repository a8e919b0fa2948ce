/*
 * Stand-in for the outside sign-in and billing services (tv.sdk.usercenter,
 * tv.sdk.paycenter):
 * - sign-in: the scan-login QR codes (liveapi qrcodeinone/getQRCodeInfo + pollingQrcode), the
 *   passport's user by ticket (nuc GetUserInfo) and its logout (nuc Logout, which ends the ticket).
 *   A login code polls "not logged in" until a test calls confirmScan(pcode, nickName), which makes
 *   the user that scanned it.
 * - billing: the products of the type asked (aaa client/store/products_ott, from
 *   stubs/data/vip_products.json: product_type, else "2", a single video, when the request names a
 *   part or asset, else "1", VIP), the VIP pay QR codes (the same qrcodeinone pair), the cashier's
 *   pay QR codes (inott/inottpay/getPayQrcode + pollingPayQrcode), the VIP state (liveapi
 *   aaa/getUserVipInfo) and the pay report sink (qrcodeinone/reportData). Everything answers
 *   unpaid; only a test's own call purchase(pcode) pays a code, and then the code's user holds the
 *   product's VIP (kept with the user's uuid, so it stays across sign-ins; a later pack adds its days
 *   to the VIP's end) and the order (which UserCentreRoutes lists).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignInPayRoutes {
    static final String LIVEAPI_HOST = "liveapi.api.ottservice.example";
    static final String NUC_HOST = "nuc.api.ottservice.example";
    static final String AAA_HOST = "aaa.api.ottservice.example";
    private static final String EXPIRED = "2040503";
    private static final long DAY = 24L * 3600 * 1000;

    /** A QR code handed out: what it is for, who asked, and what happened to it. */
    private static final class Code {
        String action;
        String uuid;
        String productId;
        String productName;
        String price;
        String ticket;
        boolean paid;
    }

    private static final Map<String, Code> CODES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> USERS_BY_TICKET = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> ORDERS_BY_UUID = new ConcurrentHashMap<>();
    /** The phones bound (UserCentreRoutes' bind address), by the user's uuid: they stay across sign-ins. */
    static final Map<String, String> MOBILES_BY_UUID = new ConcurrentHashMap<>();
    /** The VIP each user bought (purchase), by the user's uuid: its tag and its end (ms). */
    static final Map<String, String> VIP_TAGS_BY_UUID = new ConcurrentHashMap<>();
    private static final Map<String, Long> VIP_ENDS_BY_UUID = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger();

    private SignInPayRoutes() {
    }

    static void install(StandInServer server) {
        server.route(LIVEAPI_HOST, "/qrcodeinone/getQRCodeInfo", SignInPayRoutes::qrCode);
        server.route(LIVEAPI_HOST, "/qrcodeinone/pollingQrcode", SignInPayRoutes::polling);
        server.sink(LIVEAPI_HOST, "/qrcodeinone/reportData");
        server.route(LIVEAPI_HOST, "/aaa/getUserVipInfo", SignInPayRoutes::vipInfo);
        server.route(NUC_HOST, "/GetUserInfo", SignInPayRoutes::userInfo);
        server.route(NUC_HOST, "/Logout", request -> StandInServer.Answer.json(
                USERS_BY_TICKET.remove(String.valueOf(request.param("ticket"))) == null
                        ? reply("code", "101", "ticket expired", null) : reply("code", "200", "", null)));
        server.route(AAA_HOST, "/client/store/products_ott", SignInPayRoutes::products);
        for (String host : StartupRoutes.START_HOSTS) {
            server.route(host, "/v1/inott/inottpay/getPayQrcode", SignInPayRoutes::osPayQrCode);
            server.route(host, "/v1/inott/inottpay/pollingPayQrcode", SignInPayRoutes::osPayPolling);
        }
    }

    /**
     * The scan of a login (or login-and-pay) code: a user signs in on it, with the phone bound to its
     * uuid, if any. Returns the ticket.
     */
    public static String confirmScan(String pcode, String nickName) {
        Code code = CODES.get(pcode);
        if (code == null) {
            throw new IllegalArgumentException("no such code " + pcode);
        }
        JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
        user.put("uuid", UUID.nameUUIDFromBytes(nickName.getBytes()).toString().replace("-", ""));
        user.put("nickName", nickName);
        user.put("ticket", UUID.randomUUID().toString().replace("-", ""));
        user.put("loginType", "wechat");
        user.put("relateMobile", MOBILES_BY_UUID.getOrDefault(user.getString("uuid"), ""));
        USERS_BY_TICKET.put(user.getString("ticket"), user);
        code.ticket = user.getString("ticket");
        return code.ticket;
    }

    /** Pays a pay code: its user now holds the VIP of the code's product. */
    public static void purchase(String pcode) {
        Code code = CODES.get(pcode);
        if (code == null) {
            throw new IllegalArgumentException("no such code " + pcode);
        }
        code.paid = true;
        JSONObject product = product(code.productId);
        for (JSONObject user : USERS_BY_TICKET.values()) {
            // the user that signed in on the code, else the signed-in user that asked for it (once: the
            // VIP and the order go with the uuid, whatever tickets it signed in on)
            boolean payer = code.ticket != null ? user.getString("ticket").equals(code.ticket)
                    : user.getString("uuid").equals(code.uuid);
            if (product != null && payer) {
                String uuid = user.getString("uuid");
                if (product.containsKey("vipTag")) {
                    VIP_TAGS_BY_UUID.put(uuid, product.getString("vipTag"));
                    VIP_ENDS_BY_UUID.put(uuid, Math.max(System.currentTimeMillis(), VIP_ENDS_BY_UUID.getOrDefault(uuid, 0L))
                            + product.getIntValue("quantity") * DAY);
                }
                JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
                order.put("orderUuid", pcode);
                order.put("type", product.getString("header"));
                order.put("pName", product.getString("name"));
                order.put("price", product.getString("price"));
                order.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
                        System.currentTimeMillis()));
                ORDERS_BY_UUID.computeIfAbsent(uuid, key -> new CopyOnWriteArrayList<>()).add(order);
                break;
            }
        }
    }

    /** The user that a confirmed scan made, by its ticket; null for a ticket never handed out or ended. */
    static JSONObject userByTicket(String ticket) {
        return ticket == null ? null : USERS_BY_TICKET.get(ticket);
    }

    /** The signed-in users, one a ticket handed out and not ended. */
    static Collection<JSONObject> users() {
        return USERS_BY_TICKET.values();
    }

    /** The orders a user paid (by purchase), oldest first. */
    static List<JSONObject> orders(String uuid) {
        return ORDERS_BY_UUID.getOrDefault(uuid, Collections.<JSONObject>emptyList());
    }

    private static StandInServer.Answer products(StandInServer.Exchange request) {
        String asked = request.param("product_type");
        String type = asked != null ? asked
                : request.param("part_id") != null || request.param("asset_id") != null ? "2" : "1";
        JSONObject catalogue = (JSONObject) StandInServer.data("vip_products");
        catalogue.getJSONArray("productList")
                .removeIf(page -> !type.equals(((JSONObject) page).getString("productType")));
        return StandInServer.Answer.json(reply("status", "200", "", catalogue));
    }

    private static StandInServer.Answer qrCode(StandInServer.Exchange request) {
        Code code = new Code();
        code.action = request.param("action") == null ? "pay" : request.param("action");
        code.uuid = request.param("uuid");
        code.productId = request.param("product_id");
        String pcode = "pc" + SEQ.incrementAndGet();
        CODES.put(pcode, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "http://" + LIVEAPI_HOST + "/qrcodeinone/scan?pcode=" + pcode);
        data.put("pcode", pcode);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer polling(StandInServer.Exchange request) {
        Code code = CODES.get(String.valueOf(request.param("pcode")));
        if (code == null) {
            return StandInServer.Answer.envelope(EXPIRED, "qrcode expired", null);
        }
        Map<String, Object> loginInfo = new LinkedHashMap<>();
        loginInfo.put("isLogined", code.ticket == null ? "0" : "1");
        if (code.ticket != null) {
            loginInfo.put("ticket", code.ticket);
            loginInfo.put("userinfo", USERS_BY_TICKET.get(code.ticket));
        }
        Map<String, Object> payInfo = new LinkedHashMap<>();
        payInfo.put("isPayed", code.paid ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("action", code.action);
        data.put("loginInfo", loginInfo);
        data.put("payInfo", payInfo);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer userInfo(StandInServer.Exchange request) {
        JSONObject user = USERS_BY_TICKET.get(String.valueOf(request.param("ticket")));
        return StandInServer.Answer.json(user == null ? reply("code", "101", "ticket expired", null)
                : reply("code", "200", "", user));
    }

    private static StandInServer.Answer vipInfo(StandInServer.Exchange request) {
        JSONObject user = USERS_BY_TICKET.get(String.valueOf(request.param("ticket")));
        if (user == null || !user.getString("uuid").equals(request.param("uuid"))) {
            return StandInServer.Answer.envelope("2040341", "ticket expired", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("login_account", user.getString("nickName"));
        Long end = VIP_ENDS_BY_UUID.get(user.getString("uuid"));
        data.put("vip_id", VIP_TAGS_BY_UUID.getOrDefault(user.getString("uuid"), ""));
        data.put("vip_end_date", end == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end));
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** The cashier's code for the order in pay_data (its JSON names the product and price). */
    private static StandInServer.Answer osPayQrCode(StandInServer.Exchange request) {
        JSONObject payData = JSON.parseObject(request.param("pay_data"));
        if (payData == null) {
            return StandInServer.Answer.envelope("-1", "no pay_data", null);
        }
        Code code = new Code();
        code.action = "pay";
        code.productName = payData.getString("productName");
        code.price = payData.getString("price");
        String pcode = "os" + SEQ.incrementAndGet();
        CODES.put(pcode, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "http://" + LIVEAPI_HOST + "/qrcodeinone/scan?pcode=" + pcode);
        data.put("pcode", pcode);
        data.put("qrcodePayText", "Scan to pay");
        data.put("price", code.price);
        data.put("productName", code.productName);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer osPayPolling(StandInServer.Exchange request) {
        Code code = CODES.get(String.valueOf(request.param("pcode")));
        if (code == null) {
            return StandInServer.Answer.envelope(EXPIRED, "qrcode expired", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payStatus", code.paid ? "SUCCESS" : "NOT_PAY");
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static JSONObject product(String productId) {
        JSONArray pages = ((JSONObject) StandInServer.data("vip_products")).getJSONArray("productList");
        for (int i = 0; i < pages.size(); i++) {
            JSONArray products = pages.getJSONObject(i).getJSONArray("products");
            for (int j = 0; j < products.size(); j++) {
                if (products.getJSONObject(j).getString("productId").equals(productId)) {
                    return products.getJSONObject(j);
                }
            }
        }
        return null;
    }

    /** The passport's {code, msg, data} and the store's {status, msg, data} answers. */
    static Map<String, Object> reply(String codeKey, String code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(codeKey, code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }
}
