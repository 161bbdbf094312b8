/*
 * REPLACEMENT, not the real thing: the home tab's routes of the stand-in API server (ApiServer),
 * computed from stubs/data/home.json (and the users' sign state in stubs/data/user.json).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.ApiError;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * home/channels: the pager's channels; home/hot-words: the hot search words; home/sign-state: whether
 * the user has signed in today; home/unread-messages: the user's unread message count;
 * home/float-ad: the float ad's picture ("" for none); home/pop-ad: the pop-up promotion due today,
 * if any; home/pick-goods: the picked goods; home/category-goods: a category's goods ("cid"), sorted
 * ("sort": 1 newest, 2 best-selling, 3 cheapest first, else as listed) and paged ("page", "pageSize");
 * home/column: the HTML page of a web column ("param") listing its goods.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() {
        ApiServer.route("home/channels", (params, data) -> data.file("home").get("channels"));
        ApiServer.route("home/hot-words", (params, data) -> data.file("home").get("hot_words"));
        ApiServer.route("home/sign-state", (params, data) -> UserRoutes.user(data, "user_id", params.get("user_id")).get("signed"));
        ApiServer.route("home/unread-messages", HomeRoutes::unread);
        ApiServer.route("home/float-ad", (params, data) -> {
            String image = data.file("home").getAsJsonObject("float_ad").get("image").getAsString();
            return image.isEmpty() ? "" : data.url(image);
        });
        ApiServer.route("home/pop-ad", HomeRoutes::popAd);
        ApiServer.route("home/pick-goods", HomeRoutes::pickGoods);
        ApiServer.route("home/category-goods", HomeRoutes::categoryGoods);
        ApiServer.route("home/column", HomeRoutes::column);
    }

    private static Object unread(Map<String, String> params, Data data) throws Exception {
        int count = 0;
        for (JsonElement message : data.file("home").getAsJsonArray("messages")) {
            JsonObject m = message.getAsJsonObject();
            if (m.get("user_id").getAsString().equals(params.get("user_id")) && !m.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private static Object popAd(Map<String, String> params, Data data) throws Exception {
        String today = LocalDate.now().toString();
        for (JsonElement element : data.file("home").getAsJsonArray("pop_ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("start").getAsString().compareTo(today) <= 0 && ad.get("end").getAsString().compareTo(today) >= 0) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", ad.get("id").getAsString());
                answer.addProperty("image", data.url(ad.get("image").getAsString()));
                return answer;
            }
        }
        return null;
    }

    private static Object pickGoods(Map<String, String> params, Data data) throws Exception {
        JsonArray picked = new JsonArray();
        for (JsonElement goods : data.file("home").getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("picked").getAsBoolean()) {
                picked.add(withPic(goods.getAsJsonObject(), data));
            }
        }
        return picked;
    }

    private static Object categoryGoods(Map<String, String> params, Data data) throws Exception {
        String cid = params.getOrDefault("cid", "");
        if (Data.find(data.file("home").getAsJsonArray("channels"), "id", cid) == null) {
            throw new ApiError(404, "no category " + cid);
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.file("home").getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                goods.add(element.getAsJsonObject());
            }
        }
        switch (params.getOrDefault("sort", "0")) {
            case "1":
                goods.sort(Comparator.comparing((JsonObject g) -> g.get("date").getAsString()).reversed());
                break;
            case "2":
                goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed());
                break;
            case "3":
                goods.sort(Comparator.comparing((JsonObject g) -> new BigDecimal(g.get("price").getAsString())));
                break;
            default:
                break;
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
            answer.add(withPic(goods.get(i), data));
        }
        return answer;
    }

    private static Object column(Map<String, String> params, Data data) throws Exception {
        JsonObject home = data.file("home");
        JsonObject column = Data.find(home.getAsJsonArray("columns"), "param", params.getOrDefault("param", ""));
        if (column == null) {
            throw new ApiError(404, "no column " + params.get("param"));
        }
        StringBuilder html = new StringBuilder("<html><body><h2>").append(column.get("title").getAsString()).append("</h2><ul>");
        for (JsonElement id : column.getAsJsonArray("goods")) {
            JsonObject goods = Data.find(home.getAsJsonArray("goods"), "id", id.getAsString());
            html.append("<li>").append(goods.get("title").getAsString()).append(" \u00a5").append(goods.get("price").getAsString()).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** A copy of the goods item with its picture as this server's URL. */
    static JsonObject withPic(JsonObject goods, Data data) {
        JsonObject answer = goods.deepCopy();
        answer.addProperty("pic", data.url("img/goods-" + goods.get("id").getAsString() + ".png"));
        return answer;
    }
}
