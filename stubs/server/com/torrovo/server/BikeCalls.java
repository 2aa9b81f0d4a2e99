package com.torrovo.server;

import static com.torrovo.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the club's server.
 * Members' bikes: the model and variant lists, a member's bikes (add, list, details, update,
 * delete) and the documents kept per bike and type. A stored bike holds user_id, model (model id),
 * make (variant id) and the form's values under the detail's names (reg_num, sale_date, ...).
 */
class BikeCalls {

    /** Stored name, then the name HOG103/HOG104 send it under. */
    private static final String[] FORM = {"reg_num", "registration_number", "sale_date", "purchase_date",
            "purchase_from", "purchase_from", "insurance_company", "insurance_company", "policy_no", "policy_no",
            "policy_date", "policy_start_date", "policy_due_date", "policy_end_date",
            "puc_valid_from", "puc_start_date", "puc_valid_to", "puc_end_date", "model", "model", "make", "variant"};

    static void register(StandInServer server) {
        server.on("HOG17", (store, request) -> Call.data(store.list("bike_models").deepCopy()));
        server.on("HOG18", (store, request) -> Call.data(store.where("bike_variants", "model", request.get("id"))));
        server.on("HOG85", BikeCalls::list);
        server.on("HOG94", BikeCalls::detail);
        server.on("HOG94_1", BikeCalls::delete);
        server.on("HOG103", (store, request) -> store.find("users", "id", request.get("user_id")) == null
                ? Call.fail("Unknown user") : save(store, request, null));
        server.on("HOG104", BikeCalls::update);
        server.on("HOG120", BikeCalls::uploadDocument);
        server.on("HOG120_1", BikeCalls::documents);
        server.on("HOG120_2", BikeCalls::removeDocument);
    }

    private static JsonObject list(Store store, Request request) {
        JsonArray bikes = new JsonArray();
        for (JsonElement row : store.where("bikes", "user_id", request.get("userid"))) {
            JsonObject bike = row.getAsJsonObject();
            JsonObject variant = store.find("bike_variants", "id", text(bike, "make"));
            bikes.add(store.update(new JsonObject(), "vehicle_id", text(bike, "id"),
                    "name", text(variant, "name") + " (" + text(bike, "reg_num") + ")", "image", text(variant, "image")));
        }
        return bikes.size() == 0 ? Call.fail("No bikes added yet") : Call.data(bikes);
    }

    /** The list hands out the bike's id; its registration number finds it too. */
    private static JsonObject bike(Store store, String idOrRegistration) {
        JsonObject bike = store.find("bikes", "id", idOrRegistration);
        return bike != null ? bike : store.find("bikes", "reg_num", idOrRegistration);
    }

    private static JsonObject detail(Store store, Request request) {
        JsonObject bike = bike(store, request.get("vehicle_id"));
        if (bike == null) {
            return Call.fail("Bike not found");
        }
        JsonObject variant = store.find("bike_variants", "id", text(bike, "make"));
        JsonObject data = bike.deepCopy();
        data.remove("id");
        data.remove("user_id");
        store.update(data, "vehicle_id", text(bike, "id"), "make_name", text(variant, "name"),
                "model_name", text(store.find("bike_models", "id", text(bike, "model")), "name"),
                "image", text(variant, "image"));
        return Call.data(data);
    }

    private static JsonObject delete(Store store, Request request) {
        JsonObject bike = bike(store, request.get("vehicle_id"));
        JsonObject answer = bike == null ? Call.fail("Bike not found") : Call.ok("Bike deleted");
        if (bike != null) {
            store.remove("bikes", "id", text(bike, "id"));
            store.remove("bike_documents", "bike_id", text(bike, "id"));
        }
        answer.add("data", answer.get("message"));
        return answer;
    }

    /** A member changes only their own bikes. */
    private static JsonObject update(Store store, Request request) {
        JsonObject bike = store.find("bikes", "id", request.get("vehicle_id"));
        if (bike == null || !text(bike, "user_id").equals(request.get("user_id"))) {
            return Call.fail("Bike not found");
        }
        return save(store, request, bike);
    }

    /** Adds (bike null) or updates the bike from the form, once the variant fits the model and the registration number is free. */
    private static JsonObject save(Store store, Request request, JsonObject bike) {
        JsonObject variant = store.find("bike_variants", "id", request.get("variant"));
        String registration = request.get("registration_number").trim();
        JsonObject holder = store.find("bikes", "reg_num", registration);
        if (variant == null || !text(variant, "model").equals(request.get("model"))) {
            return Call.fail("Please select a model and its variant");
        }
        if (registration.isEmpty()) {
            return Call.fail("Please fill in registration number");
        }
        if (holder != null && holder != bike) {
            return Call.fail("Registration number " + registration + " is already registered");
        }
        if (bike == null) {
            bike = store.add("bikes", store.update(new JsonObject(), "user_id", request.get("user_id")));
        }
        for (int i = 0; i < FORM.length; i += 2) {
            store.update(bike, FORM[i], request.get(FORM[i + 1]).trim());
        }
        return Call.ok(request.get("req").equals("HOG103") ? "Bike added" : "Bike updated");
    }

    /** The user's own bike named by "bikeid", or null. */
    private static JsonObject ownBike(Store store, Request request) {
        JsonObject bike = store.find("bikes", "id", request.get("bikeid"));
        return bike != null && text(bike, "user_id").equals(request.get("userid")) ? bike : null;
    }

    /** One document per bike and type: a new upload replaces the old one. */
    private static JsonObject uploadDocument(Store store, Request request) {
        String image = request.fileUrl("image");
        if (ownBike(store, request) == null) {
            return Call.fail("Bike not found");
        }
        if (request.get("type").isEmpty() || image == null) {
            return Call.fail("Please choose the document type and file");
        }
        String key = request.get("bikeid") + ":" + request.get("type");
        store.remove("bike_documents", "key", key);
        store.list("bike_documents").add(store.update(new JsonObject(), "key", key,
                "bike_id", request.get("bikeid"), "type", request.get("type"), "image", image));
        JsonObject answer = Call.data(store.find("bike_documents", "key", key).deepCopy());
        answer.addProperty("message", "Document uploaded");
        return answer;
    }

    private static JsonObject documents(Store store, Request request) {
        if (ownBike(store, request) == null) {
            return Call.fail("Bike not found");
        }
        return Call.rows(store.where("bike_documents", "bike_id", request.get("bikeid")), "type", "image");
    }

    private static JsonObject removeDocument(Store store, Request request) {
        if (ownBike(store, request) == null) {
            return Call.fail("Bike not found");
        }
        return store.remove("bike_documents", "key", request.get("bikeid") + ":" + request.get("type"))
                ? Call.ok("Document removed") : Call.fail("No " + request.get("type") + " document for this bike");
    }
}
