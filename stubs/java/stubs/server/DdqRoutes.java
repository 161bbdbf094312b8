/*
 * REPLACEMENT, not the real thing: the flash-sale routes of the stand-in API server (ApiServer),
 * computed from stubs/data/ddq.json and the current time.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.server.ApiServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * ddq/rounds: the rounds around now, each starting on a multiple of round_hours (local time)
 * at its offset from the running one, with its id (its start in seconds), "HH:mm" text, start, end
 * and state (0 ended, 1 running, 2 not started); ddq/goods: the goods of the round whose id is
 * "round", and whether it has started.
 */
final class DdqRoutes {

    private DdqRoutes() {
    }

    static void register() {
        ApiServer.route("ddq/rounds", DdqRoutes::rounds);
        ApiServer.route("ddq/goods", DdqRoutes::goods);
    }

    private static Object rounds(Map<String, String> params, Data data) throws Exception {
        JsonObject ddq = data.file("ddq");
        long now = System.currentTimeMillis() / 1000;
        JsonArray answer = new JsonArray();
        for (JsonElement element : ddq.getAsJsonArray("rounds")) {
            long start = start(ddq, now, element.getAsJsonObject().get("offset").getAsInt());
            long end = start + length(ddq);
            JsonObject round = new JsonObject();
            round.addProperty("id", String.valueOf(start));
            round.addProperty("round_show", new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
            round.addProperty("start_time", start);
            round.addProperty("end_time", end);
            round.addProperty("status", now >= end ? 0 : now >= start ? 1 : 2);
            answer.add(round);
        }
        return answer;
    }

    private static Object goods(Map<String, String> params, Data data) throws Exception {
        JsonObject ddq = data.file("ddq");
        long now = System.currentTimeMillis() / 1000;
        String id = params.getOrDefault("round", "");
        JsonObject round = null;
        for (JsonElement element : ddq.getAsJsonArray("rounds")) {
            if (String.valueOf(start(ddq, now, element.getAsJsonObject().get("offset").getAsInt())).equals(id)) {
                round = element.getAsJsonObject();
            }
        }
        if (round == null) {
            throw new ApiError(404, "no round " + id);
        }
        JsonArray list = new JsonArray();
        for (JsonElement goodsId : round.getAsJsonArray("goods")) {
            JsonObject goods = Data.find(ddq.getAsJsonArray("goods"), "id", goodsId.getAsString()).deepCopy();
            goods.addProperty("pic", data.url(goods.get("pic").getAsString()));
            list.add(goods);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_round", id);
        answer.addProperty("is_started", now >= Long.parseLong(id) ? 1 : 0);
        answer.add("list", list);
        answer.add("banner", new JsonArray());
        return answer;
    }

    private static long length(JsonObject ddq) {
        return ddq.get("round_hours").getAsLong() * 3600;
    }

    /** The start of the round at the offset from the one running at now, on local round boundaries. */
    private static long start(JsonObject ddq, long now, int offset) {
        long zone = TimeZone.getDefault().getOffset(now * 1000) / 1000;
        long local = now + zone;
        return local - local % length(ddq) - zone + offset * length(ddq);
    }
}
