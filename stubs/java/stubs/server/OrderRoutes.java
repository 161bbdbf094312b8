/*
 * REPLACEMENT, not the real thing: the order routes of the stand-in API server (ApiServer),
 * computed from stubs/data/orders.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.ApiServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * order/tabs: the order tabs; order/list: the logged-in user's orders of one status ("ALL" or
 * empty for all), newest first, one page (page from 1, page_size); order/search: the user's order
 * with the given number, or no data when none matches. Orders carry their status's tab name and
 * a picture this server serves.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
        ApiServer.route("order/tabs", (params, data) -> data.file("orders").getAsJsonArray("tabs"));
        ApiServer.route("order/list", OrderRoutes::list);
        ApiServer.route("order/search", (params, data) -> {
            for (JsonObject order : orders(params, data)) {
                if (order.get("order_no").getAsString().equals(params.get("order_no"))) {
                    return answer(order, data);
                }
            }
            return null;
        });
    }

    private static Object list(Map<String, String> params, Data data) throws Exception {
        String status = params.getOrDefault("status", "");
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("page_size", "10"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders(params, data)) {
            if (status.isEmpty() || "ALL".equals(status) || order.get("status").getAsString().equals(status)) {
                matching.add(order);
            }
        }
        matching.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        JsonArray answer = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(matching.size(), page * size); i++) {
            answer.add(answer(matching.get(i), data));
        }
        return answer;
    }

    /** The logged-in user's orders; an error result when no user is logged in. */
    private static List<JsonObject> orders(Map<String, String> params, Data data) throws Exception {
        String userId = params.get("user_id");
        if (userId == null || userId.isEmpty()) {
            throw new ApiError(401, "not logged in");
        }
        List<JsonObject> orders = new ArrayList<>();
        JsonArray own = data.file("orders").getAsJsonObject("orders").getAsJsonArray(userId);
        for (JsonElement element : own == null ? new JsonArray() : own) {
            orders.add(element.getAsJsonObject());
        }
        return orders;
    }

    private static JsonObject answer(JsonObject order, Data data) throws Exception {
        JsonObject answer = order.deepCopy();
        answer.addProperty("pic", data.url("img/order-" + order.get("order_no").getAsString() + ".png"));
        JsonObject tab = Data.find(data.file("orders").getAsJsonArray("tabs"), "status", order.get("status").getAsString());
        answer.addProperty("status_name", tab == null ? "" : tab.get("tab_name").getAsString());
        return answer;
    }
}
