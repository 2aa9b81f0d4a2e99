package com.torrovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the club's server.
 * Notifications (each sent to every member, send_to "0", or to a JSON list of member ids), KC and
 * KHD news, merchandise with its categories, and the SOS helplines. Lists show the newest first.
 */
class NewsCalls {

    static void register(StandInServer server) {
        server.on("HOG04", NewsCalls::notifications);
        server.on("HOG74", NewsCalls::notification);
        server.on("HOG127", (store, request) -> add(store, request, "notifications"));
        server.on("HOG130", (store, request) -> add(store, request, "kc_news"));
        server.on("HOG130_1", (store, request) -> list(store, "kc_news", "No KC news yet", true));
        server.on("HOG129", (store, request) -> add(store, request, "khd_news"));
        server.on("HOG129_1", (store, request) -> list(store, "khd_news", "No KHD news yet", false));
        server.on("HOG128", (store, request) -> add(store, request, "merchandise"));
        server.on("HOG128_1", (store, request) -> list(store, "merchandise", "No merchandise yet", true));
        server.on("HOG128_2", (store, request) -> Call.rows(store.list("merchandise_categories"), "id", "name"));
        server.on("HOG128_3", (store, request) -> Call.rows(
                store.where("merchandise_subcategories", "category_id", request.get("catid")), "id", "name"));
        server.on("HOG05", (store, request) -> Call.rows(store.list("helplines"), "name", "number", "image"));
    }

    /** A notification reaches the user when sent to everyone or to a list holding the user's id. */
    private static JsonObject notifications(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("notifications")) {
            String sendTo = row.getAsJsonObject().get("send_to").getAsString();
            if (sendTo.equals("0") || JsonParser.parseString(sendTo).getAsJsonArray().contains(new JsonPrimitive(request.get("user")))) {
                JsonObject item = row.getAsJsonObject().deepCopy();
                item.remove("send_to");
                data.add(item);
            }
        }
        return answer(newestFirst(data), "No notifications yet", true);
    }

    private static JsonObject notification(Store store, Request request) {
        JsonObject row = store.find("notifications", "id", request.get("id"));
        if (row == null) {
            return Call.fail("No such notification");
        }
        return Call.data(store.update(new JsonObject(), "subject", row.get("subject").getAsString(),
                "date", row.get("date").getAsString(), "description", row.get("description").getAsString(),
                "image", row.get("image").getAsString()));
    }

    /** Title and description are needed; notifications need whom to send to, merchandise a sub-category of its category. */
    private static JsonObject add(Store store, Request request, String list) {
        JsonObject row = store.update(new JsonObject(), "subject", request.get("title").trim(),
                "description", request.get("description").trim(),
                "date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                "image", request.fileUrl("image") == null ? "" : request.fileUrl("image"));
        if (row.get("subject").getAsString().isEmpty() || row.get("description").getAsString().isEmpty()) {
            return Call.fail("Please fill in title and description.");
        }
        if (list.equals("notifications")) {
            String sendTo = request.get("send_to");
            if (!sendTo.equals("0") && (!sendTo.startsWith("[") || JsonParser.parseString(sendTo).getAsJsonArray().size() == 0)) {
                return Call.fail("Please select members.");
            }
            store.update(row, "action", "notification", "action_id", "", "send_to", sendTo);
        }
        if (list.equals("merchandise")) {
            JsonObject sub = store.find("merchandise_subcategories", "id", request.get("subcat"));
            if (sub == null || !sub.get("category_id").getAsString().equals(request.get("cat"))) {
                return Call.fail("Please select category and sub-category.");
            }
            store.update(row, "cat", request.get("cat"), "subcat", request.get("subcat"));
        }
        store.add(list, row);
        JsonObject answer = Call.ok("Posted");
        answer.addProperty("data", "Posted");
        return answer;
    }

    /** Merchandise rows carry their category and sub-category names; news rows have none (null for the app). */
    private static JsonObject list(Store store, String list, String emptyMessage, boolean dataOnFail) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list(list)) {
            JsonObject item = row.getAsJsonObject().deepCopy();
            if (item.has("cat")) {
                item.add("category", store.find("merchandise_categories", "id", item.remove("cat").getAsString()).get("name"));
                item.add("subcategory", store.find("merchandise_subcategories", "id", item.remove("subcat").getAsString()).get("name"));
            }
            data.add(item);
        }
        return answer(newestFirst(data), emptyMessage, dataOnFail);
    }

    /** An empty list fails with the message; callers that read "data" on failure get it there too. */
    private static JsonObject answer(JsonArray data, String emptyMessage, boolean dataOnFail) {
        if (data.size() == 0) {
            JsonObject answer = Call.fail(emptyMessage);
            if (dataOnFail) {
                answer.addProperty("data", emptyMessage);
            }
            return answer;
        }
        return Call.data(data);
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray reversed = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            reversed.add(rows.get(i));
        }
        return reversed;
    }

}
