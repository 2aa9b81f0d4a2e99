package com.torrovo.server;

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
}
