/*
 * Stand-in for the outside ticket service of part P22 (tv.nunai.personal): a signed-in user's
 * film tickets (liveapi aaa/viewCouponList, the unused ones, and aaa/viewCouponUsedList, the used
 * and expired ones), paged by page / page_num, from stubs/data/user_tickets.json. A ticket that the
 * sign-in stand-in (P14Routes) did not hand out answers the code's "login expired" 2040341.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class P22Routes {
    private static final String LOGIN_EXPIRED = "2040341";

    static void install(StandInServer server) {
        server.route(P14Routes.LIVEAPI_HOST, "/aaa/viewCouponList", request -> tickets(request, false));
        server.route(P14Routes.LIVEAPI_HOST, "/aaa/viewCouponUsedList", request -> tickets(request, true));
    }

    private static StandInServer.Answer tickets(StandInServer.Exchange request, boolean used) {
        if (P14Routes.userByTicket(request.param("ticket")) == null) {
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
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("all_count", String.valueOf(mine.size()));
        data.put("common_count", String.valueOf(common));
        data.put("special_count", String.valueOf(mine.size() - common));
        data.put("coupon_list", list);
        return StandInServer.Answer.envelope("0", "", data);
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
