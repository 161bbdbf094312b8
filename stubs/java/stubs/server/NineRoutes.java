/*
 * REPLACEMENT, not the real thing: the nine (9.9-yuan) routes of the stand-in API server
 * (ApiServer), computed from stubs/data/nine.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubs.server.ApiServer.ApiError;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * nine/navigation: the top navigation entries; nine/categories: the nine categories; nine/goods:
 * a category's goods (cid); nine/gather-goods: a gather's goods (tag). Goods lists are paged
 * (page, pageSize) as {total, list}; each item's price is its original price less its coupon.
 * halffare/rounds: today's half-price rounds, their state from the time of day; halffare/goods: a
 * round's goods (round) at half their original price.
 */
final class NineRoutes {

    private NineRoutes() {
    }

    static void register() {
        ApiServer.route("nine/navigation", (params, data) -> withPics(data.file("nine").getAsJsonArray("navigation"), data));
        ApiServer.route("nine/categories", (params, data) -> data.file("nine").getAsJsonArray("categories"));
        ApiServer.route("nine/goods", (params, data) -> {
            String cid = params.getOrDefault("cid", "");
            known(data, "categories", "id", cid);
            return page(params, data, goods -> goods.get("cid").getAsString().equals(cid));
        });
        ApiServer.route("nine/gather-goods", (params, data) -> {
            String tag = params.getOrDefault("tag", "");
            known(data, "navigation", "tag", tag);
            return page(params, data, goods -> goods.getAsJsonArray("tags").contains(new JsonPrimitive(tag)));
        });
        ApiServer.route("halffare/rounds", NineRoutes::rounds);
        ApiServer.route("halffare/goods", (params, data) -> {
            String round = params.getOrDefault("round", "");
            known(data, "half_rounds", "round", round);
            JsonArray list = new JsonArray();
            for (JsonElement element : data.file("nine").getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.has("half") && goods.get("half").getAsString().equals(round)) {
                    JsonObject item = goods.deepCopy();
                    item.remove("quan_price");
                    item.addProperty("price", new BigDecimal(goods.get("original_price").getAsString())
                            .divide(new BigDecimal(2), 2, RoundingMode.HALF_UP).toPlainString());
                    item.addProperty("pic", data.url(goods.get("pic").getAsString()));
                    list.add(item);
                }
            }
            return list;
        });
    }

    private static Object rounds(Map<String, String> params, Data data) throws Exception {
        LocalTime now = LocalTime.now();
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.file("nine").getAsJsonArray("half_rounds")) {
            JsonObject round = element.getAsJsonObject().deepCopy();
            String start = round.get("start").getAsString();
            String end = round.get("end").getAsString();
            round.addProperty("id", round.get("round").getAsString());
            round.addProperty("round_show", start);
            round.addProperty("subtitle", now.isBefore(LocalTime.parse(start)) ? "Starts at " + start
                    : now.isBefore(LocalTime.parse(end)) ? "On now, until " + end : "Ended at " + end);
            answer.add(round);
        }
        return answer;
    }

    /** An error answer unless the array of nine.json holds an object with the value. */
    private static void known(Data data, String array, String field, String value) throws Exception {
        if (Data.find(data.file("nine").getAsJsonArray(array), field, value) == null) {
            throw new ApiError(404, "no " + field + " " + value);
        }
    }

    private static JsonArray withPics(JsonArray array, Data data) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject().deepCopy();
            object.addProperty("pic", data.url(object.get("pic").getAsString()));
            answer.add(object);
        }
        return answer;
    }

    /** The goods that fit, priced, as the requested page and their total. */
    static JsonObject page(Map<String, String> params, Data data, Predicate<JsonObject> fits) throws Exception {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.file("nine").getAsJsonArray("goods")) {
            if (fits.test(element.getAsJsonObject())) {
                rows.add(element.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            JsonObject goods = rows.get(i).deepCopy();
            BigDecimal coupon = new BigDecimal(goods.has("quan_price") ? goods.get("quan_price").getAsString() : "0");
            goods.addProperty("price", new BigDecimal(goods.get("original_price").getAsString()).subtract(coupon).toPlainString());
            goods.addProperty("pic", data.url(goods.get("pic").getAsString()));
            list.add(goods);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", rows.size());
        answer.add("list", list);
        return answer;
    }
}
