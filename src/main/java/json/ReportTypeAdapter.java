/*
 * Serializes a ReportEntity for Gson into a JSON object that always carries the report, child,
 * room, centre, staff and token fields plus ReportType. It then adds only the fields of the first
 * meal or item whose localized label equals mealType. A mealType that matches no label gets just
 * the common fields.
 */
package json;

import android.content.Context;

import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.util.UserSession;

/**
 * Writes a daily report for sending: the report, child and staff, and the fields of the meal or
 * item chosen (mealType is its label in the current locale).
 */
public final class ReportTypeAdapter implements JsonSerializer<ReportEntity> {
    public final Context context;
    public final String mealType;

    public ReportTypeAdapter(Context context, String mealType) {
        this.context = context;
        // mealType is fixed for the adapter's life, so one instance writes only one kind of report
        // entry.
        this.mealType = mealType;
    }

    /**
     * Compares against the resource text in the context's current locale, so mealType must come
     * from the same locale's strings; a label from another locale matches nothing.
     */
    private boolean is(int resId) {
        return context.getString(resId).equals(mealType);
    }

    @Override
    public JsonElement serialize(ReportEntity report, Type type, JsonSerializationContext jsonContext) {
        JsonObject out = new JsonObject();
        out.addProperty("Id", report.getId());
        out.addProperty("ChildId", report.getChildId());
        out.addProperty("RoomId", report.getRoomId());
        // Centre, staff and token come from the signed-in session rather than from the report, so
        // the values sent are those of whoever is signed in when serialize runs.
        out.addProperty("CentreId", UserSession.getCentreId());
        out.addProperty("StaffId", UserSession.getStaffId());
        out.addProperty("Token", UserSession.getToken());
        // The label itself goes out as ReportType; for example, the breakfast label is sent
        // alongside BreakfastText and BreakfastNote.
        out.addProperty("ReportType", mealType);
        if (is(R.string.breakfast)) {
            out.addProperty("BreakfastText", report.getBreakfastText());
            out.addProperty("BreakfastNote", report.getBreakfastNote());
        } else if (is(R.string.morning_tea)) {
            out.addProperty("MorningTeaText", report.getMorningTeaText());
            out.addProperty("MorningTeaNote", report.getMorningTeaNote());
        } else if (is(R.string.lunch) || is(R.string.lunch_1)) {
            out.addProperty("Lunch1Text", report.getLunch1Text());
            out.addProperty("Lunch1Note", report.getLunch1Note());
        } else if (is(R.string.lunch_2)) {
            out.addProperty("Lunch2Text", report.getLunch2Text());
            out.addProperty("Lunch2Note", report.getLunch2Note());
        } else if (is(R.string.afternoon_tea)) {
            out.addProperty("AfternoonTeaText", report.getAfternoonTeaText());
            out.addProperty("AfternoonTeaNote", report.getAfternoonTeaNote());
        } else if (is(R.string.late_snack)) {
            out.addProperty("LateSnakeText", report.getLateSnakeText());
            out.addProperty("LateSnackNote", report.getLateSnackNote());
        } else if (is(R.string.dinner)) {
            out.addProperty("DinnerText", report.getDinnerText());
            out.addProperty("DinnerNote", report.getDinnerNote());
        } else if (is(R.string.water)) {
            // Water, milk, both sunscreens and insect repellent each send a single value with no
            // note; the bottle sends its value and its text.
            out.addProperty("Water", report.getWater());
        } else if (is(R.string.milk)) {
            out.addProperty("Milk", report.getMilk());
        } else if (is(R.string.daily_bottle)) {
            out.addProperty("Bottle", report.getBottle());
            out.addProperty("BottleText", report.getBottleText());
        } else if (is(R.string.daily_sunscreen_am)) {
            out.addProperty("SunScreenAm", report.getSunScreenAm());
        } else if (is(R.string.daily_sunscreen_pm)) {
            out.addProperty("SunScreenPm", report.getSunScreenPm());
        } else if (is(R.string.report_insect_repellent)) {
            out.addProperty("InsectRepellent", report.getInsectRepellent());
        }
        return out;
    }
}
