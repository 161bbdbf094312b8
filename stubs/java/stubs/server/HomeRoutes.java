/*
 * REPLACEMENT, not the real thing: the home tab's routes of the stand-in API server (ApiServer),
 * computed from stubs/data/home.json (and the users' sign state in stubs/data/user.json).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * home/channels: the pager's channels; home/hot-words: the hot search words; home/sign-state: whether
 * the user has signed in today; home/unread-messages: the user's unread message count;
 * home/float-ad: the float ad's picture ("" for none); home/pop-ad: the pop-up promotion due today,
 * if any; home/pick-goods: the picked goods.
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

    /** A copy of the goods item with its picture as this server's URL. */
    static JsonObject withPic(JsonObject goods, Data data) {
        JsonObject answer = goods.deepCopy();
        answer.addProperty("pic", data.url("img/goods-" + goods.get("id").getAsString() + ".png"));
        return answer;
    }
}
