/*
 * REPLACEMENT, not the real thing: the category route of the stand-in API server (ApiServer),
 * computed from stubs/data/category.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * list/cates: the level-1 categories in their order, each with its level-2 categories, the
 * pictures as this server's URLs.
 */
final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register() {
        ApiServer.route("list/cates", CategoryRoutes::cates);
    }

    private static Object cates(Map<String, String> params, Data data) throws Exception {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.file("category").getAsJsonArray("cates")) {
            JsonObject level1 = withImage(element.getAsJsonObject().deepCopy(), data);
            for (JsonElement level2 : level1.getAsJsonArray("children")) {
                withImage(level2.getAsJsonObject(), data);
            }
            answer.add(level1);
        }
        return answer;
    }

    private static JsonObject withImage(JsonObject category, Data data) {
        if (category.has("image")) {
            category.addProperty("image", data.url(category.get("image").getAsString()));
        }
        return category;
    }
}
