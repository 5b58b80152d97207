package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Filter;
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
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in for the app's API server, which can't be had here: it serves every endpoint of
 * app.api.ApiService (and UserService) over HTTP on this machine, from in-memory data loaded from
 * stubs/data.json (one array per collection, keyed as the entities' JSON keys). The app's own calls
 * change that data: a save is seen by the next load, a sign-in checks the PIN or password given.
 * Request bodies are {"key": {Field: value}}; fields are stored under their camelCase names, and
 * "Id" is the record's "_id". Handlers are registered in {@link #register()}. A URL in the data
 * that starts with /media/ names the stand-in's own media storage ({@link MediaHandler}) and is
 * answered as a full URL on this server.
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
    private final Path media;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private HttpServer server;
    /** Requests being answered now, and when the last one was answered (for {@link #idleMillis()}). */
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered = System.currentTimeMillis();

    public ApiServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        media = dataFile.toAbsolutePath().resolveSibling("media");
        register();
    }

    /** The one place where endpoints are registered: path (without the leading slash) → handler. */
    private void register() {
        on("user/sign-in", this::signIn);
        on("user", this::responsiblePerson);
        on("rooms", this::rooms);
        on("learning-outcomes", list("learningOutcomes", "centreId"));
        on("children", list("children", "centreId", "roomId"));
        on("children/detail", this::childDetail);
        on("children/documents", list("childDocuments", "centreId", "childId"));
        on("documents/detail", r -> one("documents", r.get("documentId"), "not_found"));
        on("documents", list("documents", "centreId", "type"));
        on("children/parent", this::parentChildren);
        on("loyalty", r -> one("loyalty", r.get("userId"), "0"));
        on("curriculum", list("curriculum", "centreId"));
        on("diary", list("diary", "centreId"));
        on("children/goals", list("childGoals", "centreId", "childId"));
        on("events", this::events);
        on("sleep-reports", list("sleepReports", "centreId", "roomId"));
        on("reports", r -> r.get("date").isEmpty() ? todaysReports(r) : list("reports", "centreId", "roomId", "date=attendanceDate").handle(r));
        on("sleep-reports/children", this::sleepChecks);
        on("sytalio-changes", this::sytalioChanges);
        on("sytalio-changes/children", byChild("sytalioChanges", "changeType"));
        on("sunscreen/children", byChild("sunscreen", "comments"));
        on("temperatures/children", byChild("temperatures", "temperature"));
        on("bottles/children", byChild("bottles", "amount"));
        on("posts", this::posts);
        on("posts/one", this::post);
        on("info", list("info", "location"));
        on("info/daily", r -> first(list("info", "location").handle(r)));
        on("checklists", list("checklists", "centreId", "checkListId=_id"));
        on("notifications", list("notifications", "centreId", "filter=type"));
        on("websites", list("websites", "centreId"));
        on("parents", list("parents", "centreId", "userId=_id"));
        on("user/picture", this::userPicture);
        on("user/password", this::resetPassword);
        on("parents/update", save("parents", "updated"));
        on("feedback", save("feedback", "feedback_recorded"));
        on("casual-bookings", list("casualBookings", "centreId", "userId=parentId"));
        on("waitlist", list("waitlist", "centreId", "userId=parentId"));

        on("attendance/today", this::todaysReports);
        on("attendance/week", this::weekAttendance);
        on("attendance/parent", this::parentChildReports);
        on("attendance/child", this::childDays);
        on("centre/status/current", this::centreStatus);
        on("staff/check-in", this::staffCheckIn);
        on("visitors", this::visitorsIn);
        on("visitors/sign-in", this::visitorSignIn);
        on("visitors/sign-out", this::visitorSignOut);
        on("staff/duty", save("duty", "now_on_duty"));
        on("staff/status", save("staffStatus", "logged"));
        on("centre/status", save("centreStatus", "logged"));
        on("attendance/check-in", signInOut("signIn"));
        on("attendance/check-out", signInOut("signOut"));
        on("attendance/parent-sign-in", signInOut("signIn"));
        on("attendance/parent-sign-out", signInOut("signOut"));
        on("attendance/signature", this::daySignature);
        on("attendance/save", this::moveToRoom);
        on("attendance/add", this::addToAttendance);
        on("attendance/record", this::newEntry);
        on("attendance/not-attending", attending(false, "nonattendance_recorded"));
        on("attendance/revert", attending(true, "attendance_reverted"));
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
        on("incidents/update", this::updateIncident);
        on("injuries/save", save("incidents", "added"));
        on("injuries/submit", save("incidents", "updated"));
        on("evacuations/save", save("evacuations", "added"));
        on("curriculum/update", save("evaluations", "updated"));
        on("welrevan/save", save("welreVan", "updated"));
        on("children/notes/save", save("childNotes", "recorded"));
        on("posts/create", save("posts", "media_posted"));
        on("posts/update", save("posts", "post_updated"));
        on("posts/delete", delete("posts", "deleted"));
        on("posts/pin", r -> save("posts", fields(r.body).get("pinned").getAsBoolean() ? "pinned" : "unpinned").handle(r));
        on("posts/mute", save("posts", "muted"));
        on("posts/track", this::track);
        on("collage", this::collage);
        on("market", this::market);
        on("comments/delete", delete("comments", "comment_deleted"));
        on("comments/like", this::likeComment);
        on("messages", this::messages);
        on("messages/read-all", this::readAllMessages);
        on("messages/update", save("messages", "updated"));
        on("messages/comment", this::messageComment);
        on("messages/add-comment", this::addMessageComment);
        on("posts/comment", save("comments", "commented"));
        on("posts/vote", save("votes", "voted"));
        on("messages/delete", delete("messages", "deleted"));
        on("messages/pin", this::pinMessage);
        on("messages/post", this::postMessage);
        on("notifications/send", save("notifications", "sent"));
        on("notifications/read", this::markNotificationRead);
        on("notifications/delete", delete("notifications", "deleted"));
        on("events/rsvp", save("rsvps", "rsvp"));
        on("boards", list("boards", "centreId"));
        on("boards/one", r -> one("boards", r.get("boardId"), "invalid_board"));
        on("boards/cards/save", save("boardCards", "card_added"));
        on("boards/lists/add", r -> boardList(r, true));
        on("boards/lists/update", r -> boardList(r, false));
        on("staff", this::staff);
        on("rosters", this::rosters);
        on("rosters/leave", this::rosterLeaves);
        on("timesheets", this::timeSheets);
        on("timesheets/save", this::saveTimeSheet);
        on("staff-diary", list("staffDiary", "centreId"));
        on("staff-diary/complete", this::completeStaffDiary);
        on("reflections", list("reflections", "centreId"));
        on("hazard-logs", list("hazardLogs", "centreId"));
        on("meetings", list("welreVan", "centreId"));
        on("schooling-online", list("schoolingOnline", "centreId"));
        on("private-notes", list("privateNotes", "centreId", "childId"));
        on("news", list("news", "centreId", "audience"));
        on("meetings/attendance", this::meetingAnswer);
        on("meetings/answers", list("meetingAttendance", "centreId", "meetingId"));
        on("casual-bookings/book", this::joinWaitlist);
        on("casual-bookings/save", this::bookCasualDay);
        on("waitlist/save", save("waitlist", "added_to_waitlist"));
        on("re-enrolments/save", save("reEnrolments", "added"));
        on("excursions", list("excursions", "centreId", "excursionId=_id"));
        on("casual-bookings/children", list("casualChildren", "centreId", "userId=parentId"));
        on("casual-bookings/weeks", this::casualWeeks);
        on("casual-bookings/days", this::casualDays);
        on("excursions/sign", save("excursionSignatures", "excursion_signed"));
        on("programs", list("programs", "centreId", "programId=_id"));
        on("library/categories", this::libraryCategories);
        on("library", this::library);
        on("evacuations", this::evacuation);
        on("hazard-logs/save", save("hazardLogs", "added"));
        on("private-notes/save", save("privateNotes", "added"));
        on("incidents", list("incidents", "centreId", "incidentId=_id", "childId"));
        on("forms", list("forms", "centreId", "formId=_id"));
        on("forms/entries/add", save("formEntries", "added"));
        on("casual-bookings/cancel", delete("casualBookings", "cancelled"));
        on("waitlist/delete", delete("waitlist", "deleted"));
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    // Generic handlers

    /**
     * Lists a collection; each filter "param" or "param=field" keeps the records whose field equals the parameter ("", "-" and "all" match all).
     * It holds the server's lock, as serve does, so a direct call (a test's read) never meets a request's write.
     */
    public Handler list(String collection, String... filters) {
        return r -> {
            synchronized (this) {
                JsonArray out = new JsonArray();
                for (JsonElement e : collection(collection)) {
                    if (matches(e.getAsJsonObject(), r, filters)) out.add(e);
                }
                return page(out, r);
            }
        };
    }

    /** Saves the body's object: fields merged into the record with its Id, or a new record. Holds the server's lock, as list does. */
    public Handler save(String collection, String result) {
        return r -> {
            synchronized (this) {
                JsonObject record = store(collection, fields(r.body));
                return answer(result, "Saved.", string(record, "_id"));
            }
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

    /** Signs a user in with Email and Password, or with Pin and CentreId; answers the user with a new token and the centre's settings. */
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
                    JsonObject centre = find("centres", string(user, "centreId"));
                    // The user's centre's settings, keyed as the app stores them.
                    if (centre != null && centre.has("settings")) out.add("settings", centre.get("settings"));
                    out.addProperty("result", "logged_in");
                    out.addProperty("message", "Welcome, " + string(user, "firstName") + ".");
                    return out;
                }
            }
        }
        return answer("invalid", byPin ? "The PIN is not right." : "The email or password is not right.", null);
    }

    /** Marks a notification read; the Id "all" marks every one of the centre's. */
    private JsonElement markNotificationRead(Request r) {
        JsonObject in = fields(r.body);
        for (JsonElement e : collection("notifications")) {
            JsonObject notification = e.getAsJsonObject();
            if (string(in, "_id").equals(string(notification, "_id"))
                    || string(in, "_id").equals("all") && string(in, "centreId").equals(string(notification, "centreId"))) {
                notification.addProperty("read", true);
            }
        }
        return answer("read", "Marked as read.", string(in, "_id"));
    }

    /** Keeps the uploaded photo's URL as the user's image. */
    private JsonElement userPicture(Request r) {
        JsonObject in = fields(r.body);
        JsonObject user = findUser(string(in, "_id"));
        if (user == null) return answer("user_not_found", "No such user.", null);
        user.add("image", in.get("image"));
        return answer("updated", "The profile photo is updated.", string(user, "_id"));
    }

    /** Changes the password (or the PIN) after checking the current one. */
    private JsonElement resetPassword(Request r) {
        JsonObject in = fields(r.body);
        JsonObject user = findUser(string(in, "_id"));
        String key = in.has("newPin") ? "pin" : "password";
        String newValue = string(in, in.has("newPin") ? "newPin" : "newPassword");
        if (user == null || newValue.isEmpty() || !string(in, key).equals(string(user, key))) {
            return answer("invalid", "The current " + (key.equals("pin") ? "PIN" : "password") + " is not right.", null);
        }
        user.addProperty(key, newValue);
        return answer("updated", "The " + (key.equals("pin") ? "PIN" : "password") + " is changed.", string(user, "_id"));
    }

    /** The centre's responsible person (the last staff member put on duty), as a list of one, or an empty list. */
    private JsonElement responsiblePerson(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("duty")) {
            JsonObject staff = find("staff", string(e.getAsJsonObject(), "_id"));
            if (staff == null || !string(staff, "centreId").equals(r.get("centreId"))) continue;
            JsonObject person = new JsonObject();
            person.addProperty("staffId", string(staff, "_id"));
            person.addProperty("staffName", string(staff, "firstName") + " " + string(staff, "surname"));
            person.addProperty("title", string(staff, "title"));
            out = new JsonArray();
            out.add(person);
        }
        return out;
    }

    /** Marks a staff diary task completed by the staff member, with their comment (the body's Description). */
    private JsonElement completeStaffDiary(Request r) {
        JsonObject in = fields(r.body);
        JsonObject entry = find("staffDiary", string(in, "_id"));
        if (entry == null) return answer("not_found", "No such diary entry.", string(in, "_id"));
        entry.addProperty("taskCompleted", true);
        entry.addProperty("completedBy", string(in, "staff"));
        entry.addProperty("comment", string(in, "description"));
        return answer("staffdiary_updated", "The task is completed.", string(entry, "_id"));
    }

    /** Saves an attendance; the reports it names (AttendanceIds) move to its room (the attendances' change room). */
    private JsonElement moveToRoom(Request r) {
        JsonObject record = store("attendance", fields(r.body));
        for (JsonElement id : record.has("attendanceIds") ? record.getAsJsonArray("attendanceIds") : new JsonArray()) {
            JsonObject report = find("reports", id.getAsString());
            if (report != null) report.addProperty("roomId", string(record, "roomId"));
        }
        return answer("attendance_updated", "Saved.", string(record, "_id"));
    }

    /** Signs a staff member in (to a room): the centre's staff member whose PIN was typed (at a kiosk, anyone's). */
    private JsonElement staffCheckIn(Request r) {
        JsonObject in = fields(r.body);
        JsonObject staff = null;
        for (JsonElement e : collection("staff")) {
            JsonObject member = e.getAsJsonObject();
            if (string(member, "centreId").equals(string(in, "centreId")) && string(member, "pin").equals(string(in, "pin"))) staff = member;
        }
        if (staff == null || string(in, "pin").isEmpty()) {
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

    /** The centre's visitors who signed in at the kiosk and have not signed out. */
    private JsonElement visitorsIn(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("visitors", "centreId").handle(r).getAsJsonArray()) {
            if (!e.getAsJsonObject().has("signOut")) out.add(e);
        }
        return out;
    }

    /** A visitor signs in at the kiosk (name, organisation, signature, photo): kept with the time. */
    private JsonElement visitorSignIn(Request r) {
        JsonObject in = fields(r.body);
        in.add("signIn", date(System.currentTimeMillis()));
        return answer("recorded", "Signed in.", string(store("visitors", in), "_id"));
    }

    /** A visitor (Id) signs out at the kiosk with a signature: kept with the time. */
    private JsonElement visitorSignOut(Request r) {
        JsonObject in = fields(r.body), visitor = find("visitors", string(in, "_id"));
        if (visitor == null) return answer("not_found", "No such visitor.", null);
        visitor.add("signatureOut", in.get("signatureOut"));
        visitor.add("signOut", date(System.currentTimeMillis()));
        return answer("recorded", "Signed out.", string(visitor, "_id"));
    }

    /**
     * Today's report of each of the centre's children, once (those of the room, where roomId is
     * given): the one stored for today (the latest entry), else a new one for today, stored so
     * that the saves (by its _id) fill it.
     */
    private JsonElement todaysReports(Request r) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonArray out = new JsonArray();
        for (JsonElement e : list("children", "centreId").handle(r).getAsJsonArray()) {
            JsonObject child = e.getAsJsonObject(), room = find("rooms", string(child, "roomId"));
            JsonArray day = ofDay("reports", string(child, "_id"), today);
            JsonObject report = day.size() > 0 ? day.get(day.size() - 1).getAsJsonObject() : new JsonObject();
            if (day.size() == 0) {
                report.addProperty("centreId", string(child, "centreId"));
                report.addProperty("childId", string(child, "_id"));
                report.addProperty("child", string(child, "name"));
                report.addProperty("roomId", string(child, "roomId"));
                report.addProperty("room", room == null ? "" : string(room, "roomName"));
                report.addProperty("attendanceDate", today);
                report.addProperty("attending", true);
                report = store("reports", report);
            }
            if (matches(report, r, "roomId")) out.add(report);
        }
        return out;
    }

    /** The centre's (room's) reports whose attendanceDate lies from "from" to "to" (yyyy-MM-dd). */
    private JsonElement weekAttendance(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("reports", "centreId", "roomId").handle(r).getAsJsonArray()) {
            String date = string(e.getAsJsonObject(), "attendanceDate");
            if (date.compareTo(r.get("from")) >= 0 && date.compareTo(r.get("to")) <= 0) out.add(e);
        }
        return out;
    }

    /** A child's days: "upcoming" (today and later, soonest first) or previous (latest first), paged. */
    private JsonElement childDays(Request r) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        boolean upcoming = r.get("type").equals("upcoming");
        java.util.List<JsonElement> days = new java.util.ArrayList<>();
        Request child = new Request();
        child.query.put("childId", r.get("childId"));
        for (JsonElement e : list("reports", "childId").handle(child).getAsJsonArray()) {
            if (string(e.getAsJsonObject(), "attendanceDate").compareTo(today) >= 0 == upcoming) days.add(e);
        }
        days.sort(java.util.Comparator.comparing(e -> string(e.getAsJsonObject(), "attendanceDate")));
        if (!upcoming) java.util.Collections.reverse(days);
        JsonArray out = new JsonArray();
        days.forEach(out::add);
        return page(out, r);
    }

    /** The parent's (userId's) children, each as a report: childId, child (the name), roomId. */
    private JsonElement parentChildReports(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("children", "centreId", "userId=parentId").handle(r).getAsJsonArray()) {
            JsonObject child = e.getAsJsonObject(), report = new JsonObject();
            report.addProperty("childId", string(child, "_id"));
            report.addProperty("child", string(child, "name"));
            report.addProperty("roomId", string(child, "roomId"));
            out.add(report);
        }
        return out;
    }

    /** Books a casual day: the booking is listed with the child's name, the room's name and the status "booked". */
    private JsonElement bookCasualDay(Request r) {
        JsonObject in = fields(r.body);
        JsonObject room = find("rooms", string(in, "roomId"));
        in.addProperty("child", string(in, "childName"));
        in.addProperty("roomName", room == null ? "" : string(room, "roomName"));
        in.addProperty("parentId", string(in, "userId"));
        in.addProperty("status", "booked");
        JsonObject record = store("casualBookings", in);
        return answer("booked", "Booked.", string(record, "_id"));
    }

    /** The weeks (Monday to Friday: startDate, endDate) that hold the room's casual days, in order. */
    private JsonElement casualWeeks(Request r) {
        java.util.TreeSet<java.time.LocalDate> mondays = new java.util.TreeSet<>();
        for (JsonElement e : list("dayAvailabilities", "centreId", "roomId").handle(r).getAsJsonArray()) {
            mondays.add(java.time.LocalDate.parse(string(e.getAsJsonObject(), "attendanceDate")).with(java.time.DayOfWeek.MONDAY));
        }
        JsonArray out = new JsonArray();
        for (java.time.LocalDate monday : mondays) {
            JsonObject week = new JsonObject();
            week.addProperty("startDate", monday.toString());
            week.addProperty("endDate", monday.plusDays(4).toString());
            out.add(week);
        }
        return out;
    }

    /** The room's casual days from "from" to "to" (yyyy-MM-dd), each full when its room's bookings that day take all its places. */
    private JsonElement casualDays(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("dayAvailabilities", "centreId", "roomId").handle(r).getAsJsonArray()) {
            JsonObject day = e.getAsJsonObject().deepCopy();
            String date = string(day, "attendanceDate");
            if (!r.get("from").isEmpty() && (date.compareTo(r.get("from")) < 0 || date.compareTo(r.get("to")) > 0)) continue;
            int booked = 0;
            for (JsonElement b : collection("casualBookings")) {
                JsonObject booking = b.getAsJsonObject();
                if (string(booking, "roomId").equals(string(day, "roomId")) && string(booking, "attendanceDate").equals(date)) booked++;
            }
            day.addProperty("full", day.has("places") && booked >= day.get("places").getAsInt());
            out.add(day);
        }
        return out;
    }

    /** Puts a parent's child on a full day's wait list, listed with the child's and the room's names. */
    private JsonElement joinWaitlist(Request r) {
        JsonObject in = fields(r.body);
        in.addProperty("child", string(in, "childName"));
        in.addProperty("roomName", string(in, "room"));
        JsonObject record = store("waitlist", in);
        return answer("added_to_waitlist", "Added to the wait list.", string(record, "_id"));
    }

    /** The categories of the centre's books, in the order first seen. */
    private JsonElement libraryCategories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("books", "centreId").handle(r).getAsJsonArray()) {
            JsonElement category = e.getAsJsonObject().get("category");
            if (category != null && !out.contains(category)) out.add(category);
        }
        return out;
    }

    /**
     * Records a sign-in or sign-out ("signIn" / "signOut") of the child (ChildId, or several joined by
     * commas) or children (ChildrenIds): saved as an attendance, and written on each child's report of
     * today (by whom, the parent's or else the staff member's id, and when).
     */
    private Handler signInOut(String kind) {
        return r -> {
            JsonObject in = fields(r.body);
            JsonArray children = in.has("childrenIds") ? in.getAsJsonArray("childrenIds") : new JsonArray();
            for (String id : string(in, "childId").split(",")) if (!id.isEmpty()) children.add(id);
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
            for (JsonElement e : collection("reports")) {
                JsonObject report = e.getAsJsonObject();
                if (!children.contains(report.get("childId")) || !today.equals(string(report, "attendanceDate"))) continue;
                report.addProperty(kind + "Parent", string(in, kind + "Parent"));
                report.addProperty(kind + "ParentId", in.has(kind + "ParentId") ? string(in, kind + "ParentId") : string(in, "staffId"));
                report.add(kind, date(System.currentTimeMillis()));
            }
            return save("attendance", "recorded").handle(r);
        };
    }

    /** The centre's books whose title holds the search text, by filter (all, borrowed, available, category_X), sorted by the field sortBy, paged. */
    private JsonElement library(Request r) {
        String filter = r.get("filter"), search = r.get("search").toLowerCase();
        java.util.List<JsonObject> books = new java.util.ArrayList<>();
        for (JsonElement e : collection("books")) {
            JsonObject book = e.getAsJsonObject();
            boolean borrowed = string(book, "status").equals("borrowed");
            if (!matches(book, r, "centreId") || !string(book, "title").toLowerCase().contains(search)) continue;
            if (filter.equals("borrowed") && !borrowed || filter.equals("available") && borrowed) continue;
            if (filter.startsWith("category_") && !string(book, "category").equals(filter.substring(9))) continue;
            books.add(book);
        }
        books.sort(java.util.Comparator.comparing(book -> string(book, r.get("sortBy"))));
        JsonArray out = new JsonArray();
        books.forEach(out::add);
        return page(out, r);
    }

    /** Who is in the centre for a drill: its children (with their room's name), staff and visitors. */
    private JsonElement evacuation(Request r) {
        JsonObject out = new JsonObject();
        JsonArray children = new JsonArray(), staff = new JsonArray();
        for (JsonElement e : list("children", "centreId").handle(r).getAsJsonArray()) {
            JsonObject child = e.getAsJsonObject().deepCopy();
            JsonObject room = find("rooms", string(child, "roomId"));
            child.addProperty("childId", string(child, "_id"));
            child.addProperty("child", string(child, "name"));
            child.addProperty("roomName", room == null ? "" : string(room, "roomName"));
            children.add(child);
        }
        for (JsonElement e : list("staff", "centreId").handle(r).getAsJsonArray()) {
            JsonObject member = withoutSecrets(e.getAsJsonObject());
            member.addProperty("staffId", string(member, "_id"));
            member.addProperty("staffName", string(member, "firstName") + " " + string(member, "surname"));
            staff.add(member);
        }
        out.add("children", children);
        out.add("staff", staff);
        out.add("visitors", visitorsIn(r));
        return out;
    }

    /** "checked_in" when the staff member's last centre status is a check-in. */
    private JsonElement centreStatus(Request r) {
        String status = "";
        for (JsonElement e : collection("centreStatus")) {
            if (string(e.getAsJsonObject(), "staffId").equals(r.get("staffId"))) status = string(e.getAsJsonObject(), "status");
        }
        return answer(status.equals("centre checkin") ? "checked_in" : "checked_out", "", null);
    }

    /** The centre's events (one by eventId); given a year and month (1 for January), those that start in it. */
    private JsonElement events(Request r) {
        JsonArray out = new JsonArray();
        java.util.Calendar start = java.util.Calendar.getInstance();
        for (JsonElement e : list("events", "centreId", "eventId=_id").handle(r).getAsJsonArray()) {
            JsonObject event = e.getAsJsonObject();
            if (!r.get("year").isEmpty() && event.has("startDate")) {
                start.setTimeInMillis(event.getAsJsonObject("startDate").get("date").getAsLong());
                if (start.get(java.util.Calendar.YEAR) != Integer.parseInt(r.get("year")) || start.get(java.util.Calendar.MONTH) + 1 != Integer.parseInt(r.get("month"))) continue;
            }
            out.add(event);
        }
        return out;
    }

    /** Saves an incident; a parent's signature given for the first time is dated now (parentDate). */
    private JsonElement updateIncident(Request r) {
        JsonObject record = store("incidents", fields(r.body));
        if (!string(record, "parentSignature").isEmpty() && !record.has("parentDate")) record.add("parentDate", date(System.currentTimeMillis()));
        return answer("updated", "Saved.", string(record, "_id"));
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
        JsonObject theChild = child.deepCopy();
        theChild.addProperty("childId", childId);
        out.add("child", theChild);
        JsonArray parents = new JsonArray();
        for (JsonElement parent : collection("parents")) {
            if (string(parent.getAsJsonObject(), "_id").equals(string(child, "parentId"))) parents.add(withoutSecrets(parent.getAsJsonObject()));
        }
        out.add("parents", parents);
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

    /**
     * A signature for a day: the one whose report Id is given (the kiosk's update) becomes its
     * sign-in signature; a day signed off by its AttendanceDate gets the signature it lacks (in,
     * else out), and the comment. The attendance is kept too.
     */
    private JsonElement daySignature(Request r) {
        JsonObject in = fields(r.body), copy = in.deepCopy();
        JsonObject report = find("reports", string(in, "_id"));
        JsonArray day = ofDay("reports", string(in, "childId"), string(in, "attendanceDate"));
        String key = report != null ? "signatureIn" : "signatureOut";
        if (report == null && day.size() > 0) report = day.get(0).getAsJsonObject();
        copy.remove("_id");
        store("attendance", copy);
        if (report == null) return answer("not_recorded", "The child is not booked that day.", null);
        if (string(report, "signatureIn").isEmpty()) key = "signatureIn";
        report.add(key, in.get("signature"));
        if (!string(in, "comments").isEmpty()) report.add("comments", in.get("comments"));
        return answer("attendance_updated", "The day is signed.", string(report, "_id"));
    }

    /** Adds a further entry (report) for the child on the date, to sign in and out again. */
    private JsonElement newEntry(Request r) {
        JsonObject in = fields(r.body), entry = new JsonObject();
        JsonArray day = ofDay("reports", string(in, "childId"), string(in, "attendanceDate"));
        if (day.size() == 0) return answer("not_found", "The child is not booked that day.", null);
        for (String key : new String[] {"centreId", "childId", "child", "roomId", "room", "attendanceDate"}) entry.add(key, day.get(0).getAsJsonObject().get(key));
        entry.addProperty("attending", true);
        return answer("recorded", "A new entry is added.", string(store("reports", entry), "_id"));
    }

    /** Marks the child (not) attending on the date: every entry of that day. */
    private Handler attending(boolean attending, String result) {
        return r -> {
            JsonObject in = fields(r.body);
            JsonArray day = ofDay("reports", string(in, "childId"), string(in, "attendanceDate"));
            for (JsonElement e : day) e.getAsJsonObject().addProperty("attending", attending);
            return day.size() > 0 ? answer(result, "Saved.", null) : answer("not_found", "The child is not booked that day.", null);
        };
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
        return byChild("sleepReports", "position").handle(r);
    }

    /**
     * The day's records of a collection by child, as sleepChecks answers: each entry's "position" is
     * its field shown (the temperature, the change, the amount …) and its "bottleId" its id.
     */
    private Handler byChild(String collection, String shown) {
        return r -> {
            Map<String, JsonObject> children = new LinkedHashMap<>();
            for (JsonElement e : list(collection, "centreId", "roomId").handle(r).getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                String day = timed(entry);
                if (!r.get("date").isEmpty() && !r.get("date").equals(day)) continue;
                JsonObject staff = find("staff", string(entry, "staffId"));
                entry.addProperty("userName", staff == null ? string(entry, "username") : string(staff, "firstName") + " " + string(staff, "surname"));
                entry.addProperty("position", string(entry, shown));
                entry.addProperty("bottleId", string(entry, "_id"));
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
        };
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

    /** The centre's messages; the filter "unreadmsg" keeps those the user has not read (readBy). */
    private JsonElement messages(Request r) {
        JsonArray out = new JsonArray();
        com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(r.get("userId"));
        for (JsonElement e : collection("messages")) {
            JsonObject message = e.getAsJsonObject();
            boolean read = message.has("readBy") && message.getAsJsonArray("readBy").contains(user);
            if (matches(message, r, "centreId") && !(read && r.get("filter").equals("unreadmsg"))) out.add(message);
        }
        return page(out, r);
    }

    /** The board's mark-all-read: every message of the centre is read by the user (readBy). */
    private JsonElement readAllMessages(Request r) {
        JsonObject in = fields(r.body);
        com.google.gson.JsonPrimitive user = new com.google.gson.JsonPrimitive(string(in, "userId"));
        for (JsonElement e : collection("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (!string(message, "centreId").equals(string(in, "centreId"))) continue;
            if (!message.has("readBy")) message.add("readBy", new JsonArray());
            if (!message.getAsJsonArray("readBy").contains(user)) message.getAsJsonArray("readBy").add(user);
        }
        return answer("read", "Marked as read.", null);
    }

    /** Posts a message, with its author's (UserId's) name as its username, as a comment is given. */
    private JsonElement postMessage(Request r) {
        JsonObject in = fields(r.body);
        JsonObject user = findUser(string(in, "userId"));
        in.addProperty("username", user == null ? "" : (string(user, "firstName") + " " + string(user, "surname")).trim());
        return answer("message_posted", "Saved.", string(store("messages", in), "_id"));
    }

    /** Marks the message whose _id is the body's Id pinned. */
    private JsonElement pinMessage(Request r) {
        JsonObject message = find("messages", string(fields(r.body), "_id"));
        if (message == null) return answer("not_found", "No such message.", null);
        message.addProperty("pinned", true);
        return answer("message_pinned", "Saved.", string(message, "_id"));
    }

    /** Adds the body's Comment, by its UserId (a staff member or parent), to the message whose _id is the body's Id. */
    private JsonElement addMessageComment(Request r) {
        JsonObject in = fields(r.body);
        JsonObject message = find("messages", string(in, "_id"));
        if (message == null) return answer("not_found", "No such message.", null);
        if (!message.has("messageComments")) message.add("messageComments", new JsonArray());
        JsonObject user = find("staff", string(in, "userId")) != null ? find("staff", string(in, "userId")) : find("parents", string(in, "userId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", UUID.randomUUID().toString());
        comment.addProperty("userId", string(in, "userId"));
        comment.addProperty("username", user == null ? "" : (string(user, "firstName") + " " + string(user, "surname")).trim());
        comment.addProperty("comment", string(in, "comment"));
        message.getAsJsonArray("messageComments").add(comment);
        return answer("commented", "Saved.", string(comment, "_id"));
    }

    /** Takes the comment whose _id is the body's Comment off the message whose _id is the body's Id. */
    private JsonElement messageComment(Request r) {
        JsonObject in = fields(r.body);
        JsonObject message = find("messages", string(in, "_id"));
        JsonArray comments = message == null || !message.has("messageComments") ? new JsonArray() : message.getAsJsonArray("messageComments");
        for (JsonElement comment : comments) {
            if (string(comment.getAsJsonObject(), "_id").equals(string(in, "comment"))) {
                comments.remove(comment);
                return answer("deleted", "Deleted.", string(in, "comment"));
            }
        }
        return answer("not_found", "Nothing to delete.", null);
    }

    /** The centre's staff, without their passwords and PINs. */
    private JsonElement staff(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("staff", "centreId", "staffId=_id").handle(r).getAsJsonArray()) out.add(withoutSecrets(e.getAsJsonObject()));
        return out;
    }

    /**
     * The centre's rooms, each with its children ("child"), its staff ("staffs", with their staffId),
     * the number of its children in the centre ("childrenInRoom"), the staff that these need at one
     * to four ("staffReqD") and whether the room has them ("ratio").
     */
    private JsonElement rooms(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("rooms", "centreId").handle(r).getAsJsonArray()) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            Request inRoom = new Request();
            inRoom.query.put("roomId", string(room, "roomId"));
            JsonArray children = list("children", "roomId").handle(inRoom).getAsJsonArray(), staffs = new JsonArray();
            int inCentre = 0;
            for (JsonElement child : children) inCentre += child.getAsJsonObject().has("inCentre") && child.getAsJsonObject().get("inCentre").getAsBoolean() ? 1 : 0;
            for (JsonElement member : list("staff", "roomId").handle(inRoom).getAsJsonArray()) {
                JsonObject staff = withoutSecrets(member.getAsJsonObject());
                staff.addProperty("staffId", string(staff, "_id"));
                staffs.add(staff);
            }
            room.add("child", children);
            room.add("staffs", staffs);
            room.addProperty("childrenInRoom", inCentre);
            room.addProperty("staffReqD", String.valueOf((inCentre + 3) / 4));
            room.addProperty("ratio", staffs.size() >= (inCentre + 3) / 4);
            out.add(room);
        }
        return out;
    }

    /** The centre's shifts that start from startDate to endDate (yyyy-MM-dd, both days included). */
    private JsonElement rosters(Request r) {
        JsonArray out = new JsonArray();
        try {
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            long from = day.parse(r.get("startDate")).getTime(), to = day.parse(r.get("endDate")).getTime() + 86_400_000L;
            for (JsonElement e : collection("rosterShifts")) {
                JsonObject shift = e.getAsJsonObject();
                long start = shift.getAsJsonObject("startDate").get("date").getAsLong();
                if (matches(shift, r, "centreId") && start >= from && start < to) out.add(shift);
            }
        } catch (java.text.ParseException e) {
            return answer("invalid_date", "The dates are not yyyy-MM-dd.", null);
        }
        return out;
    }

    /** A staff member's answer to a meeting (Attendance "Attending" or "Apologies"), one a staff member a meeting. */
    private JsonElement meetingAnswer(Request r) {
        JsonObject in = fields(r.body);
        JsonObject answer = new JsonObject();
        answer.addProperty("_id", string(in, "_id") + "/" + string(in, "staffId"));
        answer.addProperty("meetingId", string(in, "_id"));
        answer.addProperty("centreId", string(in, "centreId"));
        answer.addProperty("staffId", string(in, "staffId"));
        answer.addProperty("name", string(in, "staff"));
        answer.addProperty("attendance", string(in, "attendance"));
        answer.addProperty("attending", string(in, "attendance").equals("Attending"));
        store("meetingAttendance", answer);
        return answer("added", "Saved.", string(in, "_id"));
    }

    /** Adds a list to a board (its first free list1…list4) or renames the list ListNo, as ListName. */
    private JsonElement boardList(Request r, boolean add) {
        JsonObject in = fields(r.body);
        JsonObject board = find("boards", string(in, "boardId"));
        if (board == null) return answer("invalid_board", "No such board.", null);
        String list = add ? null : string(in, "listNo");
        for (int n = 1; add && n <= 4 && list == null; n++) if (string(board, "list" + n).isEmpty()) list = "list" + n;
        if (list == null) return answer("board_full", "The board has four lists.", null);
        board.addProperty(list, string(in, "listName"));
        return answer(add ? "list_added" : "list_updated", "Saved.", string(board, "_id"));
    }

    /** The centre's staff on leave dated startDate to endDate (yyyy-MM-dd). */
    private JsonElement rosterLeaves(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("rosterLeaves")) {
            String date = string(e.getAsJsonObject(), "date");
            if (matches(e.getAsJsonObject(), r, "centreId") && date.compareTo(r.get("startDate")) >= 0 && date.compareTo(r.get("endDate")) <= 0) out.add(e);
        }
        return out;
    }

    /** The centre's time sheets (one staff member's when staffId is given) dated startDate to endDate (yyyy-MM-dd). */
    private JsonElement timeSheets(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("timeSheets")) {
            String date = string(e.getAsJsonObject(), "date");
            if (matches(e.getAsJsonObject(), r, "centreId", "staffId") && date.compareTo(r.get("startDate")) >= 0 && date.compareTo(r.get("endDate")) <= 0) out.add(e);
        }
        return out;
    }

    /** Records a check-in time (status "centre checkin") or a check-out time on the time sheet with the body's Id. */
    private JsonElement saveTimeSheet(Request r) {
        JsonObject in = fields(r.body);
        JsonObject sheet = find("timeSheets", string(in, "_id"));
        if (sheet == null) return answer("not_found", "No such time sheet.", null);
        sheet.addProperty(string(in, "checkInOutStatus").equals("centre checkin") ? "checkInTime" : "checkOutTime", string(in, "checkInOutTime"));
        return answer("updated", "Saved.", string(sheet, "_id"));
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

    /**
     * Adds the user to the comment's likers ("liked"), staff with their room, parents with their
     * child; or takes them off when they are there ("unliked").
     */
    private JsonElement likeComment(Request r) {
        JsonObject in = fields(r.body);
        JsonObject comment = find("comments", string(in, "_id"));
        if (comment == null) return answer("not_found", "No such comment.", null);
        JsonArray likers = comment.has("likedBy") ? comment.getAsJsonArray("likedBy") : new JsonArray();
        comment.add("likedBy", likers);
        for (JsonElement liker : likers) {
            if (string(liker.getAsJsonObject(), "userId").equals(string(in, "userId"))) {
                likers.remove(liker);
                return answer("unliked", "", string(comment, "_id"));
            }
        }
        JsonObject liker = new JsonObject();
        liker.addProperty("userId", string(in, "userId"));
        JsonObject staff = find("staff", string(in, "userId"));
        JsonObject room = staff == null ? null : find("rooms", string(staff, "roomId"));
        if (staff != null) liker.addProperty("checked", true);
        if (room != null) liker.addProperty("roomName", string(room, "roomName"));
        for (JsonElement e : collection("children")) {
            if (staff != null || !string(e.getAsJsonObject(), "parentId").equals(string(in, "userId"))) continue;
            liker.addProperty("child", string(e.getAsJsonObject(), "name"));
            liker.addProperty("childId", string(e.getAsJsonObject(), "_id"));
            break;
        }
        likers.add(liker);
        return answer("liked", "", string(comment, "_id"));
    }

    /** Adds the user to the post's viewers (tracks: ids joined by ","). */
    private JsonElement track(Request r) {
        JsonObject in = fields(r.body);
        JsonObject post = find("posts", string(in, "_id"));
        if (post == null) return answer("media_not_found", "The post is gone.", null);
        String tracks = string(post, "tracks");
        if (!java.util.Arrays.asList(tracks.split(",")).contains(string(in, "userId"))) {
            post.addProperty("tracks", tracks.isEmpty() ? string(in, "userId") : tracks + "," + string(in, "userId"));
        }
        return answer("tracked", "", string(post, "_id"));
    }

    /** The centre's buy, swap and sell listings; the filter "mine" keeps the user's own. */
    private JsonElement market(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("market")) {
            JsonObject item = e.getAsJsonObject();
            if (!matches(item, r, "centreId")) continue;
            if (r.get("filter").equals("mine") && !string(item, "userId").equals(r.get("userId"))) continue;
            out.add(item);
        }
        return page(out, r);
    }

    /** The photos and videos of the centre's posts, one entry per media URL. */
    private JsonElement collage(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : collection("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (!matches(post, r, "centreId") || string(post, "mediaUrl").isEmpty()) continue;
            for (String url : string(post, "mediaUrl").split(",")) {
                JsonObject media = new JsonObject();
                media.addProperty("_id", string(post, "_id"));
                media.addProperty("mediaUrl", url);
                media.addProperty("video", url.endsWith(".mp4"));
                out.add(media);
            }
        }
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
        if (string(in, "_id").isEmpty()) in.remove("_id");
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
        Filter counter = new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                inFlight.incrementAndGet();
                try {
                    chain.doFilter(exchange);
                } finally {
                    lastAnswered = System.currentTimeMillis();
                    inFlight.decrementAndGet();
                }
            }

            @Override
            public String description() {
                return "counts the requests in flight";
            }
        };
        server.createContext("/", this::serve).getFilters().add(counter);
        server.createContext("/media/", new MediaHandler(media)).getFilters().add(counter);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How long no request has been in flight, in ms (0 while one is being answered). */
    public long idleMillis() {
        return inFlight.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswered;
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
        String json = answer == null ? "{\"result\":\"not_found\"}" : gson.toJson(answer).replace("\"/media/", "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/");
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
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
