/*
 * REPLACEMENT, not the real thing: the favourites routes of the stand-in API server (ApiServer),
 * computed from stubs/data/favorite.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.ApiServer.ApiError;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * favorite/list: the logged-in user's favourites, each its goods item with the favourite's id and
 * whether the item is still valid (its end time is still to come); favorite/delete: removes the
 * user's favourites among the comma-separated ids and answers the favourites left.
 */
final class FavoriteRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private FavoriteRoutes() {
    }

    static void register() {
        ApiServer.route("favorite/list", (params, data) -> list(data, user(params)));
        ApiServer.route("favorite/delete", FavoriteRoutes::delete);
    }

    private static String user(Map<String, String> params) {
        String user = params.get("user_id");
        if (user == null || user.isEmpty()) {
            throw new ApiError(403, "not logged in");
        }
        return user;
    }

    private static JsonArray list(Data data, String user) throws Exception {
        JsonObject file = data.file("favorite");
        LocalDateTime now = LocalDateTime.now();
        JsonArray answer = new JsonArray();
        for (JsonElement element : file.getAsJsonArray("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (!favorite.get("user_id").getAsString().equals(user)) {
                continue;
            }
            JsonObject item = Data.find(file.getAsJsonArray("goods"), "goodsid", favorite.get("goodsid").getAsString()).deepCopy();
            item.addProperty("id", favorite.get("id").getAsString());
            item.addProperty("pic", data.url(item.get("pic").getAsString()));
            item.addProperty("valid", LocalDateTime.parse(item.remove("end_time").getAsString(), TIME).isAfter(now));
            answer.add(item);
        }
        return answer;
    }

    private static Object delete(Map<String, String> params, Data data) throws Exception {
        String user = user(params);
        List<String> ids = Arrays.asList(params.getOrDefault("ids", "").split(","));
        Iterator<JsonElement> favorites = data.file("favorite").getAsJsonArray("favorites").iterator();
        while (favorites.hasNext()) {
            JsonObject favorite = favorites.next().getAsJsonObject();
            if (favorite.get("user_id").getAsString().equals(user) && ids.contains(favorite.get("id").getAsString())) {
                favorites.remove();
            }
        }
        return list(data, user);
    }
}
