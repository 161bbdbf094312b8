/*
 * REPLACEMENT, not the real thing: the user routes of the stand-in API server (ApiServer), computed
 * from stubs/data/user.json.
 */
package stubs.server;

import com.google.gson.JsonObject;
import stubs.server.ApiServer.ApiError;

import java.util.Map;

/**
 * user/login: the user with the given account; user/center: the logged-in user's name, logo, sign
 * state, points and estimated income; user/center-config: the personal centre's activity image and
 * tool lists, with the pictures as this server's URLs.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register() {
        ApiServer.route("user/login", (params, data) -> withLogo(user(data, "account", params.get("account")), data));
        ApiServer.route("user/center", (params, data) -> withLogo(user(data, "user_id", params.get("user_id")), data));
        ApiServer.route("user/center-config", UserRoutes::config);
    }

    /** The user whose field has the value; an error result when there is none. */
    static JsonObject user(Data data, String field, String value) throws Exception {
        JsonObject user = Data.find(data.file("user").getAsJsonArray("users"), field, value == null ? "" : value);
        if (user == null) {
            throw new ApiError(403, "no user");
        }
        return user;
    }

    private static JsonObject withLogo(JsonObject user, Data data) {
        JsonObject answer = user.deepCopy();
        answer.addProperty("id", user.get("user_id").getAsString());
        answer.addProperty("logo", data.url(user.get("logo").getAsString()));
        return answer;
    }

    private static Object config(Map<String, String> params, Data data) throws Exception {
        JsonObject answer = data.file("user").getAsJsonObject("center").deepCopy();
        answer.addProperty("act_image", data.url(answer.get("act_image").getAsString()));
        return answer;
    }
}
