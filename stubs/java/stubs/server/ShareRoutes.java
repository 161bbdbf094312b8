/*
 * REPLACEMENT, not the real thing: the share routes of the stand-in API server (ApiServer), computed
 * from stubs/data/share.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.ApiServer.ApiError;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * share/info: the share text for the user; details/save-goods-share-img: stores the pictures saved
 * for a goods item; share/statistics: the user's goods shared, pictures saved, orders and income;
 * share/history: the user's share orders by status ("ALL" or empty: any) and date prefix, paged.
 */
final class ShareRoutes {
    private static final String LOST = "HAS_LOSE_EFFICACY";

    private ShareRoutes() {
    }

    static void register() {
        ApiServer.route("share/info", ShareRoutes::info);
        ApiServer.route("details/save-goods-share-img", ShareRoutes::savePics);
        ApiServer.route("share/statistics", ShareRoutes::statistics);
        ApiServer.route("share/history", ShareRoutes::history);
    }

    private static Object info(Map<String, String> params, Data data) throws Exception {
        JsonObject share = data.file("share");
        JsonObject user = Data.find(share.getAsJsonArray("users"), "user_id", user(params));
        if (user == null) {
            return share.get("guest_text").getAsString();
        }
        return share.get("user_text").getAsString()
                .replace("{nickname}", user.get("nickname").getAsString())
                .replace("{invite_code}", user.get("invite_code").getAsString());
    }

    private static Object savePics(Map<String, String> params, Data data) throws Exception {
        JsonObject share = data.file("share");
        String goodsId = params.getOrDefault("goodsid", "");
        if (Data.find(share.getAsJsonArray("goods"), "goodsid", goodsId) == null) {
            throw new ApiError(404, "no goods " + goodsId);
        }
        // The pictures come as one string: URLs joined by commas, with or without JSON brackets.
        JsonArray imgs = new JsonArray();
        for (String url : params.getOrDefault("imgs", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!url.isEmpty()) {
                imgs.add(url);
            }
        }
        if (imgs.size() == 0) {
            throw new ApiError(400, "no pictures");
        }
        JsonArray saved = share.getAsJsonArray("saved_pics");
        JsonObject record = new JsonObject();
        record.addProperty("id", "p" + (saved.size() + 1));
        record.addProperty("user_id", user(params));
        record.addProperty("goods_id", params.getOrDefault("id", ""));
        record.addProperty("goodsid", goodsId);
        record.add("imgs", imgs);
        record.addProperty("type", params.getOrDefault("type", ""));
        record.addProperty("has_quan", params.getOrDefault("has_quan", ""));
        record.addProperty("date", LocalDate.now().toString());
        saved.add(record);

        JsonObject answer = new JsonObject();
        answer.addProperty("id", record.get("id").getAsString());
        answer.addProperty("goodsid", goodsId);
        answer.addProperty("img_num", imgs.size());
        return answer;
    }

    private static Object statistics(Map<String, String> params, Data data) throws Exception {
        JsonObject share = data.file("share");
        Set<String> goods = new HashSet<>();
        int pics = 0;
        for (JsonObject saved : of(share.getAsJsonArray("saved_pics"), user(params))) {
            goods.add(saved.get("goodsid").getAsString());
            pics += saved.getAsJsonArray("imgs").size();
        }
        List<JsonObject> orders = of(share.getAsJsonArray("records"), user(params));
        BigDecimal income = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            if (!LOST.equals(order.get("status").getAsString())) {
                income = income.add(new BigDecimal(order.get("commission").getAsString()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("share_goods_num", goods.size());
        answer.addProperty("share_pic_num", pics);
        answer.addProperty("order_num", orders.size());
        answer.addProperty("income", income.setScale(2).toPlainString());
        return answer;
    }

    private static Object history(Map<String, String> params, Data data) throws Exception {
        JsonObject share = data.file("share");
        String status = params.getOrDefault("status", "");
        String date = params.getOrDefault("date", "");
        int pageNo = Math.max(1, Integer.parseInt(params.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));

        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : of(share.getAsJsonArray("records"), user(params))) {
            boolean statusFits = status.isEmpty() || "ALL".equals(status) || status.equals(record.get("status").getAsString());
            if (statusFits && record.get("date").getAsString().startsWith(date)) {
                rows.add(record);
            }
        }
        rows.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));

        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            JsonObject row = rows.get(i).deepCopy();
            JsonObject goods = Data.find(share.getAsJsonArray("goods"), "goodsid", row.get("goodsid").getAsString());
            row.addProperty("title", goods.get("title").getAsString());
            row.addProperty("pic", data.url(goods.get("pic").getAsString()));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", rows.size());
        answer.addProperty("page_no", pageNo);
        answer.addProperty("page_size", pageSize);
        answer.add("list", list);
        return answer;
    }

    /** The request's user: "" when no user is logged in. */
    private static String user(Map<String, String> params) {
        return params.getOrDefault("user_id", "");
    }

    /** The objects of the array that belong to the user. */
    private static List<JsonObject> of(JsonArray array, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                mine.add(element.getAsJsonObject());
            }
        }
        return mine;
    }
}
