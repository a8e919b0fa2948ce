/*
 * Stand-in for the outside user-centre services (tv.nunai.personal, tv.nunai.pay),
 * each answering for the user of the request's ticket (the sign-in stand-in SignInPayRoutes hands the
 * tickets out), from stubs/data/user_tickets.json and stubs/data/user_centre.json:
 * - a user's film tickets (liveapi aaa/viewCouponList, the unused ones, and aaa/viewCouponUsedList,
 *   the used and expired ones), paged by page / page_num;
 * - the orders the user paid (aaa client/user_order_list, newest first, paged by page_num /
 *   item_shownum): only a test's own call to the billing stand-in pays, so a new user has none;
 * - the machine-card bundle of the device (aaa tvos_can_open, the ticket inside its "data"): the
 *   catalogue's status "1", already claimed, so no free VIP days are offered and the user page
 *   offers the CP services instead;
 * - the CP VIP cards to exchange (inott aaa/uniCards), the CP services to open (inott
 *   aaa/uniServerList; also without a user, none of them opened) and the user's roles (inott
 *   role/getRoleUsers, "default" the current one), each with its catalogue jump;
 * - the client's address (liveapi epg/getClientInfo): the address the request came from;
 * - the phone binding (liveapi factory_client/checkBindMobile): the user's bind address and whether
 *   the user has a phone bound (the user's relateMobile); opening the bind address
 *   (factory_client/bind?uuid=, what the phone does after scanning it) binds a stand-in number to
 *   the user's uuid, kept across sign-ins.
 * A ticket that the sign-in stand-in did not hand out, or that was logged out, answers the code's
 * "login expired" (2040341; 0636 for the orders).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserCentreRoutes {
    private static final String LOGIN_EXPIRED = "2040341";
    private static final String MOBILE = "13000000000";

    static void install(StandInServer server) {
        server.route(SignInPayRoutes.LIVEAPI_HOST, "/aaa/viewCouponList", request -> tickets(request, false));
        server.route(SignInPayRoutes.LIVEAPI_HOST, "/aaa/viewCouponUsedList", request -> tickets(request, true));
        server.route(SignInPayRoutes.LIVEAPI_HOST, "/epg/getClientInfo", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ip", request.remote);
            return StandInServer.Answer.envelope("0", "", data);
        });
        server.route(SignInPayRoutes.LIVEAPI_HOST, "/factory_client/checkBindMobile", UserCentreRoutes::bindMobile);
        server.route(SignInPayRoutes.LIVEAPI_HOST, "/factory_client/bind", UserCentreRoutes::bind);
        server.route(SignInPayRoutes.AAA_HOST, "/client/user_order_list", UserCentreRoutes::orders);
        server.route(SignInPayRoutes.AAA_HOST, "/tvos_can_open", UserCentreRoutes::machineCard);
        for (String host : StartupRoutes.START_HOSTS) {
            server.route(host, "/v1/inott/aaa/uniCards", request -> cpList(request, "cards", true));
            server.route(host, "/v1/inott/aaa/uniServerList", request -> cpList(request, "services", false));
            server.route(host, "/v1/inott/role/getRoleUsers", UserCentreRoutes::roles);
        }
    }

    private static JSONObject catalogue() {
        return (JSONObject) StandInServer.data("user_centre");
    }

    private static StandInServer.Answer tickets(StandInServer.Exchange request, boolean used) {
        if (SignInPayRoutes.userByTicket(request.param("ticket")) == null) {
            return StandInServer.Answer.envelope(LOGIN_EXPIRED, "login expired", null);
        }
        JSONArray mine = new JSONArray();
        int common = 0;
        for (Object o : ((JSONObject) StandInServer.data("user_tickets")).getJSONArray("tickets")) {
            JSONObject ticket = (JSONObject) o;
            if (used != "0".equals(ticket.getString("status"))) {
                mine.add(ticket);
                common += "1".equals(ticket.getString("type")) ? 1 : 0;
            }
        }
        int size = parse(request.param("page_num"), mine.size());
        int page = parse(request.param("page"), 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("all_count", String.valueOf(mine.size()));
        data.put("common_count", String.valueOf(common));
        data.put("special_count", String.valueOf(mine.size() - common));
        data.put("coupon_list", page(mine, page, size));
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer bindMobile(StandInServer.Exchange request) {
        JSONObject user = SignInPayRoutes.userByTicket(request.param("ticket"));
        if (user == null) {
            return StandInServer.Answer.envelope(LOGIN_EXPIRED, "login expired", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_bind", user.getString("relateMobile").isEmpty() ? "0" : "1");
        data.put("is_alert", "0");
        data.put("bind_url", "http://" + SignInPayRoutes.LIVEAPI_HOST + "/factory_client/bind?uuid=" + user.getString("uuid"));
        return StandInServer.Answer.envelope("0", "", data);
    }

    /** The phone opened the bind address: every signed-in user of its uuid has the phone bound. */
    private static StandInServer.Answer bind(StandInServer.Exchange request) {
        boolean bound = false;
        for (JSONObject user : SignInPayRoutes.users()) {
            if (user.getString("uuid").equals(request.param("uuid"))) {
                user.put("relateMobile", MOBILE);
                SignInPayRoutes.MOBILES_BY_UUID.put(user.getString("uuid"), MOBILE);
                bound = true;
            }
        }
        return bound ? StandInServer.Answer.envelope("0", "", null)
                : StandInServer.Answer.envelope(LOGIN_EXPIRED, "login expired", null);
    }

    private static StandInServer.Answer orders(StandInServer.Exchange request) {
        JSONObject user = SignInPayRoutes.userByTicket(request.param("ticket"));
        if (user == null || !user.getString("uuid").equals(request.param("uuid"))) {
            return StandInServer.Answer.json(SignInPayRoutes.reply("status", "0636", "login expired", null));
        }
        List<Object> orders = new ArrayList<Object>(SignInPayRoutes.orders(user.getString("uuid")));
        Collections.reverse(orders);
        int size = parse(request.param("item_shownum"), 5);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", "Orders");
        data.put("item_shownum", String.valueOf(size));
        data.put("total_num", String.valueOf(orders.size()));
        data.put("items", page(orders, parse(request.param("page_num"), 1), size));
        return StandInServer.Answer.json(SignInPayRoutes.reply("status", "200", "", data));
    }

    private static StandInServer.Answer machineCard(StandInServer.Exchange request) {
        JSONObject data = JSON.parseObject(request.param("data"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (data == null || SignInPayRoutes.userByTicket(data.getString("ticket")) == null) {
            answer.put("err", "1");
            answer.put("status", LOGIN_EXPIRED);
            answer.put("msg", "login expired");
        } else {
            answer.put("err", "0");
            answer.put("msg", catalogue().getJSONObject("machineCard"));
        }
        return StandInServer.Answer.json(answer);
    }

    /** The catalogue's CP cards or services, each with its app jump as the server's BurrowModel JSON. */
    private static StandInServer.Answer cpList(StandInServer.Exchange request, String list, boolean needsUser) {
        String ticket = request.param("ticket");
        if (SignInPayRoutes.userByTicket(ticket) == null && (needsUser || ticket != null && !ticket.isEmpty())) {
            return StandInServer.Answer.envelope(LOGIN_EXPIRED, "login expired", null);
        }
        JSONArray items = catalogue().getJSONArray(list);
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject jump = (JSONObject) item.remove("jump");
            if (jump != null) {
                item.put("jumpKindValue", jump.toJSONString());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("service", items);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static StandInServer.Answer roles(StandInServer.Exchange request) {
        JSONObject user = SignInPayRoutes.userByTicket(request.param("ticket"));
        if (user == null) {
            return StandInServer.Answer.envelope(LOGIN_EXPIRED, "login expired", null);
        }
        JSONArray roles = catalogue().getJSONArray("roles");
        for (Object o : roles) {
            JSONObject role = (JSONObject) o;
            role.put("roleUuid", user.getString("uuid") + "-" + role.getString("roleCode"));
            role.put("isCurRole", "default".equals(role.getString("roleCode")) ? 1 : 0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userList", roles);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static JSONArray page(List<Object> all, int page, int size) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
