package com.torrovo.server;

import static com.torrovo.server.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Part of the stand-in for the club's server.
 * Events ("events": the HOG108 form fields plus status approved/pending/rejected, userid and
 * posting_date; dates dd-MM-yyyy), who is in each ("event_members": key event_id/user_id, is_in),
 * riders' last locations ("locations"), event types with their calendar colour ("event_types"),
 * and the event gallery ("gallery_images", "gallery_videos").
 */
class EventCalls {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(StandInServer server) {
        server.on("HOG98", EventCalls::upcoming);
        server.on("HOG113", EventCalls::pending);
        server.on("HOG106", EventCalls::detail);
        server.on("HOG108", EventCalls::add);
        server.on("HOG108_1", EventCalls::update);
        server.on("HOG109", EventCalls::types);
        server.on("HOG107_1", EventCalls::types);
        server.on("HOG110", EventCalls::approve);
        server.on("HOG105", EventCalls::inOut);
        server.on("HOG119", EventCalls::inOut);
        server.on("HOG118", EventCalls::attendees);
        server.on("HOG121", EventCalls::sendLocation);
        server.on("HOG123", EventCalls::locations);
        server.on("HOG107", EventCalls::calendar);
        server.on("HOG102", EventCalls::galleries);
        server.on("HOG100", EventCalls::images);
        server.on("HOG101", EventCalls::videos);
        server.on("HOG111", EventCalls::addImage);
        server.on("HOG112", EventCalls::addVideos);
        server.on("HOG116", (store, request) -> delete(store, "gallery_images", request.get("imageid"), "Image deleted"));
        server.on("HOG117", (store, request) -> delete(store, "gallery_videos", request.get("videoid"), "Video deleted"));
    }

    private static LocalDate date(JsonObject event, String key) {
        return LocalDate.parse(text(event, key), DATE);
    }

    /** What a list row and the detail both show of the event. */
    private static JsonObject summary(Store store, JsonObject e) {
        return store.update(new JsonObject(), "id", text(e, "id"), "eventtitle", text(e, "eventtitle"),
                "type", text(store.find("event_types", "id", text(e, "type")), "name"), "venue", text(e, "venue"),
                "datetime", text(e, "datefrom"), "enddatetime", text(e, "dateto"), "image", text(e, "image"));
    }

    private static JsonArray events(Store store, String status) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("events")) {
            JsonObject e = row.getAsJsonObject();
            if (text(e, "status").equals(status) && (!status.equals("approved") || !date(e, "dateto").isBefore(LocalDate.now()))) {
                data.add(store.update(summary(store, e), "posting_date", text(e, "posting_date")));
            }
        }
        return data;
    }

    private static JsonObject upcoming(Store store, Request request) {
        return Call.list(events(store, "approved"), "No upcoming events");
    }

    private static JsonObject pending(Store store, Request request) {
        return Call.list(events(store, "pending"), "No events wait for approval");
    }

    private static JsonObject detail(Store store, Request request) {
        JsonObject e = store.find("events", "id", request.get("eventid"));
        if (e == null) {
            return Call.fail("No such event");
        }
        JsonObject data = store.update(summary(store, e), "type_id", text(e, "type"));
        for (String key : new String[]{"description", "start_point", "destination", "assemblytime", "end_point", "end_time"}) {
            data.addProperty(key, text(e, key));
        }
        JsonObject answer = Call.ok("");
        answer.add("data", data);
        answer.add("start_stop", store.update(new JsonObject(), "is_in", isIn(store, text(e, "id"), request.get("userid")) ? "1" : "0"));
        return answer;
    }

    private static boolean may(Store store, String userId, String permission) {
        JsonObject user = store.find("users", "id", userId);
        return user != null && text(store.find("roles", "id", text(user, "role")).getAsJsonObject("permission"), permission).equals("yes");
    }

    private static JsonObject fill(Store store, JsonObject event, Request request) {
        if (request.get("eventtitle").trim().isEmpty()) {
            return Call.fail("Enter the event title");
        }
        for (String key : new String[]{"eventtitle", "datefrom", "dateto", "type", "venue", "description", "destination", "start_point", "assemblytime", "end_point", "end_time"}) {
            event.addProperty(key, request.get(key));
        }
        try {
            if (date(event, "dateto").isBefore(date(event, "datefrom"))) {
                return Call.fail("The event ends before it starts");
            }
        } catch (RuntimeException e) {
            return Call.fail("Pick the dates of the event");
        }
        if (request.fileUrl("image") != null) {
            event.addProperty("image", request.fileUrl("image"));
        }
        return null;
    }

    private static JsonObject add(Store store, Request request) {
        JsonObject event = store.update(new JsonObject(), "image", "", "userid", request.get("userid"),
                "posting_date", LocalDate.now().format(DATE));
        JsonObject refused = fill(store, event, request);
        if (refused != null) {
            return refused;
        }
        boolean approver = may(store, request.get("userid"), "can_approve_event");
        event.addProperty("status", approver ? "approved" : "pending");
        store.add("events", event);
        return Call.ok(approver ? "Event added" : "Event sent for approval");
    }

    private static JsonObject update(Store store, Request request) {
        JsonObject event = store.find("events", "id", request.get("eventid"));
        if (event == null) {
            return Call.fail("No such event");
        }
        JsonObject copy = event.deepCopy();
        JsonObject refused = fill(store, copy, request);
        if (refused != null) {
            return refused;
        }
        store.list("events").set(store.list("events").asList().indexOf(event), copy);
        return Call.ok("Event updated");
    }

    private static JsonObject types(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("event_types")) {
            data.add(store.update(new JsonObject(), "id", text(row.getAsJsonObject(), "id"), "name", text(row.getAsJsonObject(), "name")));
        }
        return Call.list(data, "No event types");
    }

    private static JsonObject approve(Store store, Request request) {
        JsonObject event = store.find("events", "id", request.get("eventid"));
        if (event == null || !text(event, "status").equals("pending")) {
            return Call.fail("The event is not waiting for approval");
        }
        boolean yes = request.get("approved").equals("1");
        store.update(event, "status", yes ? "approved" : "rejected");
        return Call.ok(yes ? "Event approved" : "Event rejected");
    }

    /** HOG105: the user puts themself in or out; HOG119: an admin ("adminid") marks the member "userid". */
    private static JsonObject inOut(Store store, Request request) {
        String userId = request.get("userid");
        if (store.find("events", "id", request.get("eventid")) == null || store.find("users", "id", userId) == null) {
            return Call.fail("No such event or member");
        }
        String key = request.get("eventid") + "/" + userId;
        JsonObject row = store.find("event_members", "key", key);
        if (row == null) {
            row = store.update(new JsonObject(), "key", key);
            store.list("event_members").add(row);
        }
        boolean in = request.get("is_in").equals("1");
        store.update(row, "is_in", in ? "1" : "0", "meal", request.get("meal"));
        return Call.ok(in ? "Marked in" : "Marked out");
    }

    private static boolean isIn(Store store, String eventId, String userId) {
        return text(store.find("event_members", "key", eventId + "/" + userId), "is_in").equals("1");
    }

    /** The active members, each with their state in the event. */
    private static JsonObject attendees(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("users")) {
            JsonObject u = row.getAsJsonObject();
            if (!text(u, "status").equals("1")) {
                continue;
            }
            boolean in = isIn(store, request.get("eventid"), text(u, "id"));
            data.add(store.update(new JsonObject(), "id", text(u, "id"), "member_name", text(u, "fname") + " " + text(u, "lname"),
                    "email", text(u, "email"), "mobile_number", text(u, "mobile"), "status", in ? "In" : "Out",
                    "color_code", in ? "#2E7D32" : "#C62828", "photo", text(u, "profile_image")));
        }
        return Call.list(data, "No members");
    }

    private static JsonObject sendLocation(Store store, Request request) {
        try {
            Double.parseDouble(request.get("latitude"));
            Double.parseDouble(request.get("longitude"));
        } catch (NumberFormatException e) {
            return Call.fail("Bad location");
        }
        store.remove("locations", "key", request.get("eventid") + "/" + request.get("userid"));
        store.list("locations").add(store.update(new JsonObject(), "key", request.get("eventid") + "/" + request.get("userid"),
                "event_id", request.get("eventid"), "user_id", request.get("userid"),
                "latitude", request.get("latitude"), "longitude", request.get("longitude")));
        return Call.ok("Location sent");
    }

    /** The riders' last locations in the event; the asking rider's own marker is orange, the others yellow. */
    private static JsonObject locations(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("locations")) {
            JsonObject l = row.getAsJsonObject();
            JsonObject u = store.find("users", "id", text(l, "user_id"));
            if (text(l, "event_id").equals(request.get("eventid")) && u != null) {
                data.add(store.update(new JsonObject(), "name", text(u, "fname") + " " + text(u, "lname"), "mobile_no", text(u, "mobile"),
                        "latitude", text(l, "latitude"), "longitude", text(l, "longitude"), "image", text(u, "profile_image"),
                        "color", text(u, "id").equals(request.get("userid")) ? "orange" : "yellow"));
            }
        }
        return Call.list(data, "No rider has sent a location yet");
    }

    private static JsonObject calendar(Store store, Request request) {
        JsonArray days = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement row : store.list("events")) {
            JsonObject e = row.getAsJsonObject();
            LocalDate from = date(e, "datefrom");
            if (text(e, "status").equals("approved") && String.valueOf(from.getMonthValue()).equals(request.get("month"))
                    && String.valueOf(from.getYear()).equals(request.get("year"))
                    && (request.get("filter").isEmpty() || request.get("filter").equals(text(e, "type")))) {
                JsonObject type = store.find("event_types", "id", text(e, "type"));
                days.add(text(e, "datefrom").substring(0, 2));
                list.add(store.update(new JsonObject(), "eventid", text(e, "id"), "eventtitle", text(e, "eventtitle"),
                        "date", text(e, "datefrom"), "type", text(type, "name"), "color", text(type, "color")));
            }
        }
        JsonObject answer = Call.list(days, "No events this month");
        answer.add("list", list);
        return answer;
    }

    private static JsonObject galleries(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.where("events", "status", "approved")) {
            JsonObject e = row.getAsJsonObject();
            JsonObject first = store.find("gallery_images", "event_id", text(e, "id"));
            data.add(store.update(new JsonObject(), "imageid", text(first, "id"), "event_id", text(e, "id"),
                    "eventtitle", text(e, "eventtitle"), "image", first == null ? text(e, "image") : text(first, "image")));
        }
        return Call.list(data, "No galleries");
    }

    private static JsonObject images(Store store, Request request) {
        JsonArray data = new JsonArray();
        JsonObject e = store.find("events", "id", request.get("event_id"));
        for (JsonElement row : store.list("gallery_images")) {
            JsonObject i = row.getAsJsonObject();
            if (text(i, "event_id").equals(request.get("event_id"))) {
                data.add(store.update(new JsonObject(), "imageid", text(i, "id"), "event_id", text(i, "event_id"),
                        "eventtitle", text(e, "eventtitle"), "image", text(i, "image")));
            }
        }
        return Call.list(data, "No images yet");
    }

    private static JsonObject videos(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement row : store.list("gallery_videos")) {
            JsonObject v = row.getAsJsonObject();
            if (text(v, "event_id").equals(request.get("event_id"))) {
                data.add(store.update(new JsonObject(), "videoid", text(v, "id"), "url", text(v, "url")));
            }
        }
        return Call.list(data, "No videos yet");
    }

    private static JsonObject addImage(Store store, Request request) {
        if (request.fileUrl("image1") == null || store.find("events", "id", request.get("eventid")) == null) {
            return Call.fail("Pick an image of an event");
        }
        store.add("gallery_images", store.update(new JsonObject(), "event_id", request.get("eventid"), "image", request.fileUrl("image1")));
        return Call.ok("Image added");
    }

    private static JsonObject addVideos(Store store, Request request) {
        JsonArray urls = new JsonArray();
        for (int i = 1; i <= 6; i++) {
            String url = request.get("url" + i).trim();
            if (url.matches("https?://(www\\.)?youtube\\.com/watch\\?(.*&)?v=[\\w-]+.*")) {
                urls.add(url);
            } else if (!url.isEmpty()) {
                return Call.fail("Not a YouTube link: " + url);
            }
        }
        for (JsonElement url : urls) {
            store.add("gallery_videos", store.update(new JsonObject(), "event_id", request.get("eventid"), "url", url.getAsString()));
        }
        return urls.size() == 0 ? Call.fail("Enter at least one YouTube link") : Call.ok(urls.size() + " video(s) added");
    }

    private static JsonObject delete(Store store, String list, String id, String done) {
        JsonObject answer = store.remove(list, "id", id) ? Call.ok(done) : Call.fail("Already deleted");
        answer.add("data", answer.get("message"));
        return answer;
    }
}
