package com.torrovo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the club's server.
 * Sign in, password recovery and sign out. Users sign in with their email as "userid"; later calls
 * send their "id" (the user_id login answered) as "userid".
 */
class AccountCalls {

    static void register(StandInServer server) {
        server.on("HOG01", AccountCalls::login);
        server.on("HOG02", AccountCalls::recoverPassword);
        server.on("HOG02_1", AccountCalls::recoverPassword);
        server.on("HOG73", AccountCalls::signOut);
    }

    private static JsonObject byEmail(Store store, String email) {
        for (JsonElement user : store.list("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject login(Store store, Request request) {
        JsonObject user = byEmail(store, request.get("userid"));
        if (user == null || !user.get("password").getAsString().equals(request.get("pass"))) {
            return Call.fail("Invalid user id or password");
        }
        store.update(user, "token", request.get("token"), "device_id", request.get("device_id"),
                "devicetype", request.get("devicetype"));
        JsonObject answer = Call.ok("Welcome " + user.get("fname").getAsString());
        answer.addProperty("user_id", user.get("id").getAsString());
        return answer;
    }

    /** The stand-in sends no mail; it tells where the password would go. "data" repeats the message. */
    private static JsonObject recoverPassword(Store store, Request request) {
        JsonObject user = byEmail(store, request.get("userid"));
        JsonObject answer = user == null
                ? Call.fail("No member is registered with " + request.get("userid"))
                : Call.ok("Password sent to " + user.get("email").getAsString());
        answer.add("data", answer.get("message"));
        return answer;
    }

    private static JsonObject signOut(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("userid"));
        if (user == null) {
            return Call.fail("Unknown user");
        }
        store.update(user, "token", "", "device_id", "");
        return Call.ok("Signed out");
    }
}
