/*
 * REPLACEMENT, not the real thing: the data of the stand-in API server (ApiServer).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data: each stubs/data/NAME.json (relative to the working folder, the project's
 * root) is read once into a mutable Gson tree that the routes read and change; it lives as long as
 * its server, so a new server starts from the files again.
 */
public final class Data {
    private final String baseUrl;
    private final Map<String, JsonObject> files = new HashMap<>();

    Data(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The tree of stubs/data/NAME.json. */
    public synchronized JsonObject file(String name) throws IOException {
        JsonObject tree = files.get(name);
        if (tree == null) {
            try (Reader in = Files.newBufferedReader(Paths.get("stubs", "data", name + ".json"), StandardCharsets.UTF_8)) {
                tree = new JsonParser().parse(in).getAsJsonObject();
            }
            files.put(name, tree);
        }
        return tree;
    }

    /** The absolute URL of a path this server serves, e.g. "img/goods-1.png". */
    public String url(String path) {
        return baseUrl + path;
    }

    /** The first object of the array whose field equals the value, or null. */
    public static JsonObject find(Iterable<JsonElement> array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }
}
