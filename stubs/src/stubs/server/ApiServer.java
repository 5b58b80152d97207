package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in for the app's API server, which can't be had here: it serves every endpoint of
 * app.api.ApiService (and UserService) over HTTP on this machine, from in-memory data loaded from
 * stubs/data.json (one array per collection, keyed as the entities' JSON keys). The app's own calls
 * change that data: a save is seen by the next load, a sign-in checks the PIN or password given.
 * Request bodies are {"key": {Field: value}}; fields are stored under their camelCase names, and
 * "Id" is the record's "_id". Handlers are registered in {@link #register()}.
 */
public final class ApiServer {

    /** Answers one request; a null answer means 404. */
    public interface Handler {
        JsonElement handle(Request request);
    }

    /** A request: its query parameters and, for a POST, the object inside the body's one key. */
    public static final class Request {
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();

        public String get(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private HttpServer server;

    public ApiServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        register();
    }

    /** The one place where endpoints are registered: path (without the leading slash) → handler. */
    private void register() {
        on("user/sign-in", this::signIn);
        on("user", r -> withoutSecrets(findUser(r.get("userId"))));
        on("rooms", list("rooms", "centreId"));
        on("children", list("children", "centreId", "roomId"));
        on("children/detail", this::childDetail);
        on("children/documents", list("childDocuments", "centreId", "childId"));
        on("children/parent", this::parentChildren);
        on("loyalty", r -> one("loyalty", r.get("userId"), "0"));
        on("forms", list("forms", "centreId"));
        on("curriculum", list("curriculum", "centreId"));
        on("diary", list("diary", "centreId"));
        on("events", list("events", "centreId", "eventId=_id"));
        on("sleep-reports", list("sleepReports", "centreId", "roomId"));
        on("reports", list("reports", "centreId", "roomId", "date=attendanceDate"));
        on("sleep-reports/children", this::sleepChecks);
        on("sytalio-changes", this::sytalioChanges);
        on("posts", this::posts);
        on("posts/one", this::post);
        on("info", list("info", "location"));
        on("info/daily", r -> first(list("info", "location").handle(r)));
        on("checklists", list("checklists", "centreId", "checkListId=_id"));
        on("notifications", list("notifications", "centreId"));
        on("casual-bookings", list("casualBookings", "centreId", "userId=parentId"));
        on("waitlist", list("waitlist", "centreId", "userId=parentId"));

        on("attendance/today", list("reports", "centreId", "location"));
        on("centre/status/current", this::centreStatus);
        on("staff/check-in", this::staffCheckIn);
        on("staff/duty", save("duty", "now_on_duty"));
        on("staff/status", save("staffStatus", "logged"));
        on("centre/status", save("centreStatus", "logged"));
        on("attendance/check-in", save("attendance", "recorded"));
        on("attendance/check-out", save("attendance", "recorded"));
        on("attendance/parent-sign-in", save("attendance", "recorded"));
        on("attendance/parent-sign-out", save("attendance", "recorded"));
        on("attendance/signature", save("attendance", "recorded"));
        on("attendance/save", save("attendance", "attendance_updated"));
        on("attendance/add", this::addToAttendance);
        on("sleep-reports/save", save("sleepReports", "recorded"));
        on("sleep-reports/delete", delete("sleepReports", "deleted"));
        on("reports/save", saveAll("reports", "recorded"));
        on("temperatures/save", save("temperatures", "recorded"));
        on("temperatures/delete", delete("temperatures", "deleted"));
        on("sunscreen/delete", delete("sunscreen", "deleted"));
        on("bottles/delete", delete("bottles", "deleted"));
        on("sytalio-changes/delete", delete("sytalioChanges", "deleted"));
        on("sytalio-changes/save", save("sytalioChanges", "recorded"));
        on("belvelix/save", save("belvelix", "uploaded"));
        on("children/picture", save("children", "updated"));
        on("children/documents/save", save("childDocuments", "document_added"));
        on("checklists/report", save("checklistReports", "recorded"));
        on("incidents/update", save("incidents", "updated"));
        on("injuries/save", save("incidents", "added"));
        on("injuries/submit", save("incidents", "updated"));
        on("evacuations/save", save("evacuations", "added"));
        on("curriculum/update", save("curriculum", "updated"));
        on("welrevan/save", save("welreVan", "updated"));
        on("posts/create", save("posts", "media_posted"));
        on("posts/update", save("posts", "post_updated"));
        on("posts/delete", delete("posts", "deleted"));
        on("posts/pin", save("posts", "pinned"));
        on("posts/mute", save("posts", "muted"));
        on("comments/delete", delete("comments", "comment_deleted"));
        on("messages/comment", save("comments", "commented"));
        on("messages/add-comment", save("comments", "commented"));
        on("messages/delete", delete("messages", "deleted"));
        on("messages/pin", save("messages", "message_pinned"));
        on("messages/post", save("messages", "message_posted"));
        on("notifications/send", save("notifications", "sent"));
        on("notifications/read", save("notifications", "read"));
        on("notifications/delete", delete("notifications", "deleted"));
        on("events/rsvp", save("rsvps", "rsvp"));
        on("boards", list("boards", "centreId"));
        on("boards/one", r -> one("boards", r.get("boardId"), "invalid_board"));
        on("boards/cards/save", save("boardCards", "card_added"));
        on("boards/lists/add", save("boardLists", "list_added"));
        on("boards/lists/update", save("boardLists", "list_updated"));
        on("staff-diary/complete", save("staffDiary", "staffdiary_updated"));
        on("meetings/attendance", save("meetingAttendance", "updated"));
        on("casual-bookings/book", save("waitlist", "added_to_waitlist"));
        on("casual-bookings/save", save("casualBookings", "booked"));
        on("waitlist/save", save("waitlist", "added_to_waitlist"));
        on("re-enrolments/save", save("reEnrolments", "added"));
        on("excursions", list("excursions", "centreId", "excursionId=_id"));
        on("casual-bookings/children", list("casualChildren", "centreId", "userId=parentId"));
        on("casual-bookings/days", list("dayAvailabilities", "centreId", "roomId"));
        on("excursions/sign", save("excursionSignatures", "excursion_signed"));
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // Generic handlers

    /** Lists a collection; each filter "param" or "param=field" keeps the records whose field equals the parameter ("", "-" and "all" match all). */
    public Handler list(String collection, String... filters) {
        return r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : collection(collection)) {
                if (matches(e.getAsJsonObject(), r, filters)) out.add(e);
            }
            return page(out, r);
        };
    }

    /** Saves the body's object: fields merged into the record with its Id, or a new record. */
    public Handler save(String collection, String result) {
        return r -> {
            JsonObject record = store(collection, fields(r.body));
            return answer(result, "Saved.", string(record, "_id"));
        };
    }

    /** Saves each object of the body's array (as save does one); a body holding one object is saved as save does. */
    public Handler saveAll(String collection, String result) {
        return r -> {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!e.getValue().isJsonArray()) return save(collection, result).handle(r);
                for (JsonElement item : e.getValue().getAsJsonArray()) store(collection, fields(item.getAsJsonObject()));
            }
            return answer(result, "Saved.", null);
        };
    }

    /** Deletes the record whose _id is the body's Id. */
    public Handler delete(String collection, String result) {
        return r -> {
            String id = string(fields(r.body), "_id");
            boolean removed = collection(collection).remove(find(collection, id));
            return removed ? answer(result, "Deleted.", id) : answer("not_found", "Nothing to delete.", id);
        };
    }

    // Endpoints with their own rules

    /** Signs a user in with Email and Password, or with Pin and CentreId; answers the user with a new token. */
    private JsonElement signIn(Request r) {
        JsonObject in = fields(r.body);
        boolean byPin = in.has("pin");
        for (String collection : new String[] {"staff", "parents"}) {
            for (JsonElement e : collection(collection)) {
                JsonObject user = e.getAsJsonObject();
                boolean ok = byPin
                        ? !string(in, "pin").isEmpty() && string(in, "pin").equals(string(user, "pin")) && string(in, "centreId").equals(string(user, "centreId"))
                        : !string(in, "password").isEmpty() && string(in, "email").equalsIgnoreCase(string(user, "email")) && string(in, "password").equals(string(user, "password"));
                if (ok) {
                    user.addProperty("token", UUID.randomUUID().toString());
                    JsonObject out = withoutSecrets(user);
                    out.addProperty("result", "logged_in");
                    out.addProperty("message", "Welcome, " + string(user, "firstName") + ".");
                    return out;
                }
            }
        }
        return answer("invalid", byPin ? "The PIN is not right." : "The email or password is not right.", null);
    }

    /** Signs a staff member in (to a room) after checking the PIN against the staff record. */
    private JsonElement staffCheckIn(Request r) {
        JsonObject in = fields(r.body);
        JsonObject staff = find("staff", string(in, "_id"));
        if (staff == null || string(in, "pin").isEmpty() || !string(in, "pin").equals(string(staff, "pin"))) {
            return answer("invalid_pin", "The PIN is not right.", null);
        }
        in.remove("pin");
        in.addProperty("staffId", string(staff, "_id"));
        in.remove("_id");
        in.addProperty("time", System.currentTimeMillis());
        store("staffCheckIns", in);
        String room = string(in, "room");
        return answer("logged", string(staff, "firstName") + " signed in" + (room.isEmpty() ? "." : " to " + room + "."), null);
    }

    /** "checked_in" when the staff member's last centre status is a check-in. */
    private JsonElement centreStatus(Request r) {
        String status = "";
        for (JsonElement e : collection("centreStatus")) {
            if (string(e.getAsJsonObject(), "staffId").equals(r.get("staffId"))) status = string(e.getAsJsonObject(), "status");
        }
        return answer(status.equals("centre checkin") ? "checked_in" : "checked_out", "", null);
    }

    /**
     * A child's day, as ChildDetailEntity reads it: the child, with its notes, sleeps, changes,
     * sunscreen, temperatures, attendance and daily information of the date, and the centre's menu
     * of the date. Without an attendance record the attendance is empty.
     */
    private JsonElement childDetail(Request r) {
        JsonObject child = find("children", r.get("childId"));
        if (child == null) return answer("child_not_found", "No such child.", null);
        String childId = r.get("childId"), date = r.get("date");
        JsonObject out = new JsonObject();
        out.add("child", child);
        out.add("notes", ofDay("childNotes", childId, date));
        JsonObject sleeps = new JsonObject();
        sleeps.add("sleep", ofDay("sleepReports", childId, date));
        JsonArray calvoTor = new JsonArray();
        calvoTor.add(sleeps);
        out.add("calvoTor", calvoTor);
        out.add("sytalioChanges", ofDay("sytalioChanges", childId, date));
        out.add("sunscreens", ofDay("sunscreen", childId, date));
        out.add("temperature", ofDay("temperatures", childId, date));
        JsonArray attendance = ofDay("attendance", childId, date);
        JsonObject empty = new JsonObject();
        empty.addProperty("emptyAttendance", true);
        out.add("attendance", attendance.size() > 0 ? attendance.get(0) : empty);
        JsonArray daily = ofDay("dailyInformation", childId, date);
        if (daily.size() > 0) out.add("dailyInformation", daily.get(0));
        for (JsonElement menu : collection("menus")) {
            if (string(menu.getAsJsonObject(), "centreId").equals(string(child, "centreId")) && string(menu.getAsJsonObject(), "attendanceDate").equals(date)) out.add("menu", menu);
        }
        return out;
    }

    /** A parent's children (those whose parentId is the user). */
    private JsonElement parentChildren(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("children")) {
            if (string(e.getAsJsonObject(), "parentId").equals(r.get("userId"))) out.add(e);
        }
        return out;
    }

    /** Puts a child on the attendance list of a date, unless the child is on it already. */
    private JsonElement addToAttendance(Request r) {
        JsonObject in = fields(r.body);
        if (ofDay("attendance", string(in, "childId"), string(in, "attendanceDate")).size() > 0) {
            return answer("already_attending", "The child is on the list already.", null);
        }
        in.addProperty("attending", true);
        return answer("recorded", "Added.", string(store("attendance", in), "_id"));
    }

    /** A child's records of a date (yyyy-MM-dd): by their attendanceDate, else by the day they were added. */
    private JsonArray ofDay(String collection, String childId, String date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection(collection)) {
            JsonObject record = e.getAsJsonObject();
            String day = record.has("attendanceDate") ? string(record, "attendanceDate")
                    : record.has("dateAdded") && record.get("dateAdded").isJsonObject()
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(record.getAsJsonObject("dateAdded").get("date").getAsLong())) : "";
            if (string(record, "childId").equals(childId) && day.equals(date)) out.add(record);
        }
        return out;
    }

    /**
     * The day's sleep checks by child: {child, childId, attendanceDate, sleep: [entries]}, each entry
     * with its timestamp (the recorded "hh:mm a" time on the day it was added) and the staff's name.
     */
    private JsonElement sleepChecks(Request r) {
        Map<String, JsonObject> children = new LinkedHashMap<>();
        for (JsonElement e : list("sleepReports", "centreId", "roomId").handle(r).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            String day = timed(entry);
            if (!r.get("date").isEmpty() && !r.get("date").equals(day)) continue;
            JsonObject staff = find("staff", string(entry, "staffId"));
            entry.addProperty("userName", staff == null ? string(entry, "username") : string(staff, "firstName") + " " + string(staff, "surname"));
            JsonObject child = children.computeIfAbsent(string(entry, "childId"), id -> {
                JsonObject c = new JsonObject();
                c.addProperty("child", string(entry, "child"));
                c.addProperty("childId", id);
                c.addProperty("attendanceDate", day);
                c.add("sleep", new JsonArray());
                return c;
            });
            child.getAsJsonArray("sleep").add(entry);
        }
        JsonArray out = new JsonArray();
        children.values().forEach(out::add);
        return out;
    }

    /** A child's nappy changes of the day, each with its timestamp: {sytalioChanges: [...]}. */
    private JsonElement sytalioChanges(Request r) {
        JsonArray changes = new JsonArray();
        for (JsonElement e : list("sytalioChanges", "centreId", "childId").handle(r).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            if (r.get("date").isEmpty() || r.get("date").equals(timed(entry))) changes.add(entry);
        }
        JsonObject out = new JsonObject();
        out.add("sytalioChanges", changes);
        return out;
    }

    /** Gives a record its timestamp: the recorded "hh:mm a" time on the day it was added (else when it was added); answers the day. */
    private static String timed(JsonObject entry) {
        long added = entry.getAsJsonObject("dateAdded").get("date").getAsLong();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(added));
        long time = added;
        try {
            time = new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm a", java.util.Locale.US).parse(day + " " + string(entry, "time")).getTime();
        } catch (java.text.ParseException ignored) {
            // no recorded time: the time it was added
        }
        entry.add("timestamp", date(time));
        return day;
    }

    /** The centre's posts, newest first, filtered as the feed asks (mypost, roomid_X, search_X), paged. */
    private JsonElement posts(Request r) {
        String filter = r.get("filter");
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (!matches(post, r, "centreId")) continue;
            if (filter.equals("mypost") && !string(post, "userId").equals(r.get("userId"))) continue;
            if (filter.startsWith("roomid_") && !string(post, "roomId").equals(filter.substring(7))) continue;
            if (filter.startsWith("search_") && !post.toString().toLowerCase().contains(filter.substring(7).toLowerCase())) continue;
            out.add(post);
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
        return page(newest, r);
    }

    /** The record with the given id, or the answer {@code missing} when there is none. */
    private JsonElement one(String collection, String id, String missing) {
        JsonObject record = find(collection, id);
        return record != null ? record : answer(missing, "Not found.", null);
    }

    private JsonElement post(Request r) {
        JsonObject post = find("posts", r.get("mediaId"));
        if (post == null) return answer("media_not_found", "The post is gone.", null);
        Request comments = new Request();
        comments.query.put("postId", r.get("mediaId"));
        JsonObject out = post.deepCopy();
        out.add("allComments", list("comments", "postId").handle(comments));
        return out;
    }

    // Data helpers

    private JsonArray collection(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String collection, String id) {
        for (JsonElement e : collection(collection)) {
            if (string(e.getAsJsonObject(), "_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject findUser(String id) {
        JsonObject user = find("staff", id);
        return user != null ? user : find("parents", id);
    }

    private JsonObject store(String collection, JsonObject in) {
        in.remove("token");
        JsonObject record = find(collection, string(in, "_id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("_id", !string(in, "_id").isEmpty() ? string(in, "_id") : UUID.randomUUID().toString());
            record.add("dateAdded", date(System.currentTimeMillis()));
            collection(collection).add(record);
        }
        for (Map.Entry<String, JsonElement> field : in.entrySet()) record.add(field.getKey(), field.getValue());
        return record;
    }

    /** A point in time as the app reads it: {"date": ms}. */
    private static JsonObject date(long ms) {
        JsonObject date = new JsonObject();
        date.addProperty("date", ms);
        return date;
    }

    /** The object inside the body's one key, its fields renamed to camelCase ("Id" → "_id"). */
    private static JsonObject fields(JsonObject body) {
        JsonObject in = body;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonObject()) in = e.getValue().getAsJsonObject();
            break;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String key = e.getKey();
            out.add(key.equals("Id") ? "_id" : Character.toLowerCase(key.charAt(0)) + key.substring(1), e.getValue());
        }
        return out;
    }

    private static boolean matches(JsonObject record, Request r, String... filters) {
        for (String filter : filters) {
            String[] names = filter.split("=");
            String value = r.get(names[0]);
            String field = names.length > 1 ? names[1] : names[0];
            if (value.isEmpty() || value.equals("-") || value.equals("all") || !record.has(field)) continue;
            if (!value.equals(string(record, field))) return false;
        }
        return true;
    }

    private static JsonArray page(JsonArray all, Request r) {
        if (r.get("limit").isEmpty()) return all;
        int offset = Integer.parseInt(r.get("offset").isEmpty() ? "0" : r.get("offset")), limit = Integer.parseInt(r.get("limit"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) out.add(all.get(i));
        return out;
    }

    private static JsonElement first(JsonElement list) {
        JsonArray array = list.getAsJsonArray();
        return array.size() > 0 ? array.get(0) : new JsonObject();
    }

    private static JsonObject withoutSecrets(JsonObject user) {
        if (user == null) return null;
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("pin");
        return out;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static JsonObject answer(String result, String message, String id) {
        JsonObject out = new JsonObject();
        out.addProperty("result", result);
        out.addProperty("message", message);
        if (id != null) out.addProperty("_id", id);
        return out;
    }

    // HTTP

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/media/", new MediaHandler());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        if (exchange.getRequestMethod().equals("POST")) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) request.body = body.getAsJsonObject();
        }
        Handler handler = handlers.get(exchange.getRequestURI().getPath().replaceFirst("^/+", ""));
        JsonElement answer;
        synchronized (this) {
            answer = handler == null ? null : handler.handle(request);
        }
        byte[] bytes = (answer == null ? "{\"result\":\"not_found\"}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: {@code ApiServer [port] [data file]} (defaults 8080, stubs/data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data.json");
        ApiServer server = new ApiServer(dataFile).start(port);
        System.out.println("API stand-in serving " + dataFile + " on http://127.0.0.1:" + server.port() + "/");
    }
}
