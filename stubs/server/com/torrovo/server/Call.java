package com.torrovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One request code of the stand-in server: computes the answer from the store and the request.
 * ok/fail start the usual answer {"success":..,"message":..}; a call adds "data" and the like.
 */
public interface Call {

    JsonObject answer(Store store, Request request);

    static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", message);
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = ok(message);
        answer.addProperty("success", false);
        return answer;
    }

    /** Success with the data. */
    static JsonObject data(JsonElement data) {
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    /** The list as data; an empty one fails with the message. */
    static JsonObject list(JsonArray data, String empty) {
        JsonObject answer = data.size() == 0 ? fail(empty) : ok("");
        answer.add("data", data);
        return answer;
    }

    /** The rows with only the keys the caller's model reads. */
    static JsonObject rows(JsonArray rows, String... keys) {
        JsonArray data = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject copy = new JsonObject();
            for (String key : keys) {
                copy.add(key, row.getAsJsonObject().get(key));
            }
            data.add(copy);
        }
        return data(data);
    }
}
