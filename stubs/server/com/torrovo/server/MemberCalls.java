package com.torrovo.server;

import static com.torrovo.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.function.Function;

/**
 * Part of the stand-in for the club's server.
 * Members: profiles (answered in MyProfileModel keys, computed from the stored user, whose fields
 * carry the request names of HOG72_1 / HOG114_1), password change, the form's lookup lists, the
 * directory (active members), approval of pending members, and each user's driving licence and
 * HOG id pictures.
 */
class MemberCalls {

    private static final String ACTIVE = "1", PENDING = "2", INACTIVE = "3", MEMBER_ROLE = "2";
    private static final String[] MEMBER_FIELDS = {"fname", "lname", "email", "mobile", "mobile2", "blood_group",
            "emergency_contact", "address", "city", "pin"};
    private static final String[] ADMIN_FIELDS = {"hogid", "membership", "validfrom", "validto", "role", "status"};

    static void register(StandInServer server) {
        server.on("HOG23", MemberCalls::profile);
        server.on("HOG24", MemberCalls::changePassword);
        server.on("HOG72_1", MemberCalls::update);
        server.on("HOG114_1", MemberCalls::add);
        server.on("HOG96", (store, request) -> Call.rows(store.list("blood_groups"), "id", "name"));
        server.on("HOG97", (store, request) -> Call.rows(store.list("membership_types"), "id", "name"));
        server.on("HOG59", (store, request) -> Call.rows(store.list("cities"), "id", "city"));
        server.on("HOG124", (store, request) -> Call.rows(store.list("roles"), "id", "name"));
        server.on("HOG125", (store, request) -> Call.rows(store.list("statuses"), "id", "name"));
        server.on("HOG08_1", MemberCalls::directory);
        server.on("HOG114", MemberCalls::pending);
        server.on("HOG115", MemberCalls::approve);
        server.on("HOG51", (store, request) -> picture(store, request, "dl_image", "get"));
        server.on("HOG52", (store, request) -> picture(store, request, "dl_image", "upload"));
        server.on("HOG54", (store, request) -> picture(store, request, "dl_image", "remove"));
        server.on("HOG53", (store, request) -> picture(store, request, "hogid_image", "upload"));
        server.on("HOG53_1", (store, request) -> picture(store, request, "hogid_image", "get"));
        server.on("HOG53_2", (store, request) -> picture(store, request, "hogid_image", "remove"));
    }

    private static String name(Store store, String list, String id) {
        return text(store.find(list, "id", id), "name");
    }

    private static String fullName(JsonObject user) {
        return (text(user, "fname") + " " + text(user, "lname")).trim();
    }

    private static JsonObject profile(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("id"));
        if (user == null) {
            return Call.fail("No member with id " + request.get("id"));
        }
        JsonObject city = store.find("cities", "id", text(user, "city"));
        JsonObject data = store.update(new JsonObject(), "id", text(user, "id"), "customer_name", fullName(user),
                "fname", text(user, "fname"), "lname", text(user, "lname"), "email", text(user, "email"),
                "mobile", text(user, "mobile"), "mobile2", text(user, "mobile2"), "address", text(user, "address"),
                "state_name", text(city, "state"), "city_id", text(user, "city"), "city_name", text(city, "city"),
                "pincode", text(user, "pin"), "blood_group_id", text(user, "blood_group"),
                "bloodgroup", name(store, "blood_groups", text(user, "blood_group")),
                "emergency_contact", text(user, "emergency_contact"), "registration_no", text(user, "hogid"),
                "hogid", text(user, "hogid"), "membership_id", text(user, "membership"),
                "membership", name(store, "membership_types", text(user, "membership")),
                "valid_from", text(user, "validfrom"), "valid_to", text(user, "validto"),
                "role_id", text(user, "role"), "rolename", name(store, "roles", text(user, "role")),
                "status_id", text(user, "status"), "statusname", name(store, "statuses", text(user, "status")),
                "profile_image", text(user, "profile_image"));
        JsonObject answer = Call.ok("");
        answer.addProperty("banner", store.value("banner"));
        answer.addProperty("vehicle", text(store.find("bikes", "user_id", text(user, "id")), "reg_num"));
        answer.add("data", data);
        return answer;
    }

    /** ChangePassword shows "data", so it repeats the message. */
    private static JsonObject changePassword(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("id"));
        JsonObject answer;
        if (user == null || !text(user, "password").equals(request.get("oldpass"))) {
            answer = Call.fail("Old password is wrong");
        } else {
            store.update(user, "password", request.get("pass"));
            answer = Call.ok("Password changed, please sign in again");
        }
        answer.add("data", answer.get("message"));
        return answer;
    }

    /** The login name: required, and no other user may have it. */
    private static String emailProblem(Store store, String email, JsonObject user) {
        if (email.trim().isEmpty()) {
            return "Please fill in email.";
        }
        for (JsonElement other : store.list("users")) {
            if (other != user && text(other.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return email.trim() + " is already registered";
            }
        }
        return null;
    }

    private static void copy(Store store, JsonObject user, Request request, String[] fields) {
        for (String field : fields) {
            store.update(user, field, request.get(field).trim());
        }
        if (request.fileUrl("profile_image") != null) {
            store.update(user, "profile_image", request.fileUrl("profile_image"));
        }
    }

    private static JsonObject update(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("userid"));
        if (user == null) {
            return Call.fail("No member with id " + request.get("userid"));
        }
        String problem = emailProblem(store, request.get("email"), user);
        if (problem != null) {
            return Call.fail(problem);
        }
        copy(store, user, request, MEMBER_FIELDS);
        copy(store, user, request, ADMIN_FIELDS);
        return Call.ok("Profile updated");
    }

    /** A new member gets a password nobody knows yet: "forgot password" is how they get one. */
    private static JsonObject add(Store store, Request request) {
        String problem = emailProblem(store, request.get("email"), null);
        if (problem != null) {
            return Call.fail(problem);
        }
        JsonObject user = store.update(new JsonObject(), "password", UUID.randomUUID().toString(),
                "profile_image", "", "token", "", "device_id", "");
        copy(store, user, request, MEMBER_FIELDS);
        copy(store, user, request, ADMIN_FIELDS);
        if (text(user, "role").isEmpty()) {
            store.update(user, "role", MEMBER_ROLE);
        }
        if (text(user, "status").isEmpty()) {
            store.update(user, "status", ACTIVE);
        }
        store.add("users", user);
        return Call.ok("Member added");
    }

    private static JsonObject directory(Store store, Request request) {
        return members(store, ACTIVE, "No members found", user -> store.update(new JsonObject(), "id", text(user, "id"),
                "member_name", fullName(user), "member_title", text(user, "hogid"),
                "position", name(store, "roles", text(user, "role")), "email", text(user, "email"),
                "mobile_number", text(user, "mobile"), "photo", text(user, "profile_image"), "is_checked", "0"));
    }

    private static JsonObject pending(Store store, Request request) {
        return members(store, PENDING, "No members are waiting for approval", user -> store.update(new JsonObject(),
                "id", text(user, "id"), "customer_name", fullName(user), "hogid", text(user, "hogid"),
                "email", text(user, "email"), "mobile_number", text(user, "mobile"), "image", text(user, "profile_image")));
    }

    /** The users of the status, each as the row made of it; none fails with the message. */
    private static JsonObject members(Store store, String status, String none, Function<JsonObject, JsonObject> row) {
        JsonArray data = new JsonArray();
        for (JsonElement user : store.where("users", "status", status)) {
            data.add(row.apply(user.getAsJsonObject()));
        }
        return Call.list(data, none);
    }

    /** approved "1" makes the member active, anything else declines them (inactive). */
    private static JsonObject approve(Store store, Request request) {
        JsonObject user = store.find("users", "id", request.get("memberid"));
        if (user == null || !text(user, "status").equals(PENDING)) {
            return Call.fail("No pending member with id " + request.get("memberid"));
        }
        boolean approved = request.get("approved").equals("1");
        store.update(user, "status", approved ? ACTIVE : INACTIVE);
        return Call.ok(fullName(user) + (approved ? " approved" : " declined"));
    }

    /** The user's picture in the field: get answers its URL as "image", upload takes part image1. */
    private static JsonObject picture(Store store, Request request, String field, String action) {
        JsonObject user = store.find("users", "id", request.get("userid"));
        if (user == null) {
            return Call.fail("Unknown user");
        }
        String message = "";
        if (action.equals("upload")) {
            if (request.fileUrl("image1") == null) {
                return Call.fail("No picture sent");
            }
            store.update(user, field, request.fileUrl("image1"));
            message = "Uploaded";
        } else if (action.equals("remove")) {
            store.update(user, field, "");
            message = "Removed";
        } else if (text(user, field).isEmpty()) {
            return Call.fail("Nothing uploaded yet");
        }
        JsonObject answer = Call.ok(message);
        answer.addProperty("image", text(user, field));
        return answer;
    }
}
