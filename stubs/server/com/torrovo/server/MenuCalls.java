package com.torrovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the club's server.
 * The drawer menu with the user's permissions (from the user's role), and the dashboard tiles.
 * A menu row with "needs" shows only to users whose permission of that name is "yes".
 */
class MenuCalls {

    static void register(StandInServer server) {
        server.on("HOG83", MenuCalls::drawer);
        server.on("HOG83_1", MenuCalls::dashboard);
    }

    private static JsonObject drawer(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("userid"));
        if (user == null) {
            return Call.fail("Unknown user");
        }
        JsonObject permission = store.find("roles", "id", user.get("role").getAsString()).getAsJsonObject("permission");
        JsonArray menu = new JsonArray();
        for (JsonElement row : store.list("menu")) {
            JsonObject item = row.getAsJsonObject();
            if (!item.has("needs") || permission.get(item.get("needs").getAsString()).getAsString().equals("yes")) {
                menu.add(store.update(new JsonObject(), "name", item.get("name").getAsString(),
                        "shortname", item.get("shortname").getAsString(), "icon", item.get("icon").getAsString()));
            }
        }
        JsonObject answer = Call.ok("");
        answer.add("data", menu);
        answer.add("permission", permission.deepCopy());
        return answer;
    }

    private static JsonObject dashboard(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("userid"));
        if (user == null) {
            return Call.fail("Unknown user");
        }
        JsonObject answer = Call.ok("");
        answer.addProperty("heading", "Welcome, " + user.get("fname").getAsString());
        answer.add("data", store.list("dashboard").deepCopy());
        return answer;
    }
}
