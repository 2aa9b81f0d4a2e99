package com.torrovo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Part of the stand-in for the club's server.
 * The server's data: the seed file's top-level object, each key a list of rows (JSON objects whose
 * values are strings, ids included), or a plain value. Calls read and change it in place.
 */
public class Store {

    private JsonObject root;

    /**
     * Every file's top-level keys together: each area of the server seeds its own file. "{server}"
     * in a value becomes the server's address, so a seeded picture is stored with its full address.
     */
    void load(Path seedFolder, String server) throws IOException {
        root = new JsonObject();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(seedFolder, "*.json")) {
            for (Path seed : seeds) {
                String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{server}", server);
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    // A list two files both seed (e.g. users) holds the rows of both.
                    if (root.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                        root.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                    } else {
                        root.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /** The named list (made empty when the seed has none). */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The plain value of the name, "" when the seed has none. */
    public String value(String name) {
        return text(root, name);
    }

    /** The first row of the list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement row : list(list)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Appends the row with a new "id" (one past the highest in the list) and returns it. */
    public JsonObject add(String list, JsonObject row) {
        int max = 0;
        for (JsonElement r : list(list)) {
            max = Math.max(max, Integer.parseInt(r.getAsJsonObject().get("id").getAsString()));
        }
        row.addProperty("id", String.valueOf(max + 1));
        list(list).add(row);
        return row;
    }

    /** Sets name/value pairs on the row: update(row, "a", "1", "b", "2"). */
    public JsonObject update(JsonObject row, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /** Removes the rows whose field equals the value; true when one was there. */
    public boolean remove(String list, String field, String value) {
        JsonObject row = find(list, field, value);
        if (row == null) {
            return false;
        }
        while (row != null) {
            list(list).remove(row);
            row = find(list, field, value);
        }
        return true;
    }

    /** Copies of the list's rows whose field holds the value. */
    public JsonArray where(String list, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : list(list)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    /** The row's field as text, "" when the row or the field is missing. */
    public static String text(JsonObject row, String field) {
        return row != null && row.has(field) ? row.get(field).getAsString() : "";
    }
}
