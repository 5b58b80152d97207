/*
 * Tests the report list screens and the today's-records detail screens against a new ApiServer for
 * each test. Start stores the signed-in staff id, token, centre id and name in preferences.
 * Records are seeded through the server's save handler, and screens are opened from StaffMenu
 * intents or from the attendances page extra. The tests then wait with StandIn.await, lay the
 * lists out by hand through laidOut so that row views exist, and assert on rows, toasts and stored
 * records. laidOut and openReports are static and are also used by AttendanceRowActionsTest.
 * Spinner tests switch on the robolectric.useRealSpinnerSelection property, and stop clears it.
 */
package au.com.dortelio.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.nappy.SytalioChangeAdapter;
import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.sleepcheckdetails.CalvoTorDetailsActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // The first name and surname are expected joined as the staff name on detail rows and in
        // the "Signed in by" text.
        PrefsHolder.INSTANCE.putString("pref_first_name", "Anna");
        PrefsHolder.INSTANCE.putString("pref_surname", "Baker");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
        // System properties belong to the whole JVM, so the spinner flag is cleared here to keep
        // it out of later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The fields are name and value pairs. For example, seed("x", "A", "1", "B", "2") stores
     * {"A":"1","B":"2"} under the body key "record". An odd count fails on fields[i + 1].
     */
    private void seed(String collection, String... fields) {
        ApiServer.Request request = new ApiServer.Request();
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) record.addProperty(fields[i], fields[i + 1]);
        request.body.add("record", record);
        server.save(collection, "recorded").handle(request);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED size specs. The layout to 500 by 2000 then gives the list
     * room to create and bind its rows. The same list is returned so calls can be chained.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        return list;
    }

    /** Today's sleep checks by child, a header and then the entries in time order; sleep rows bold; an entry is deleted. */
    @Test
    public void sleepCheckDetailsListChildrenWithTheirEntriesInTimeOrder() throws Exception {
        // The later entry is seeded first, so the check below shows that rows are ordered by time
        // and not by insertion.
        seed("sleepReports", "StaffId", "s1", "CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", "RoomId", "r1", "Time", "02:45 PM", "Position", "Side");
        seed("sleepReports", "StaffId", "s1", "CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", "RoomId", "r1", "Time", "01:15 PM", "Position", "Sleep");
        CalvoTorDetailsActivity activity = Robolectric.buildActivity(CalvoTorDetailsActivity.class, StaffMenu.open("Today's records", "Sleep checks today")).setup().get();
        StandIn.await(() -> activity.mAdapter.getItemCount() > 0);
        RecyclerView list = laidOut(activity.findViewById(R.id.report_details_recycler_view));
        // Three items are expected: the child's header and its two entries.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dora Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.item_sytalio_detail_tv_name)).getText().toString());
        TextView first = list.getChildAt(1).findViewById(R.id.item_child_detail_time);
        assertEquals("01:15 PM", first.getText().toString());
        assertEquals("Anna Baker", ((TextView) list.getChildAt(1).findViewById(R.id.item_child_detail_staff)).getText().toString());
        // The entry with position "Sleep" is expected in bold; the "Side" entry, below it, is
        // expected in normal style.
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) list.getChildAt(2).findViewById(R.id.item_child_detail_action)).getTypeface().getStyle());

        // An entry's delete button asks first; on OK the entry leaves the list and the server.
        list.getChildAt(1).findViewById(R.id.item_sytalio_btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the 02:45 PM "Side" record should remain on the server. It is read back under the
        // key "position", although it was seeded as "Position".
        StandIn.await(() -> server.list("sleepReports").handle(new ApiServer.Request()).getAsJsonArray().size() == 1);
        assertEquals("Side", server.list("sleepReports").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject().get("position").getAsString());
        // The adapter drops the deleted entry, which leaves the header and one entry.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The attendances page, as the attendances notification opens it. */
    static ReportActivity openReports(String page) throws InterruptedException {
        // The page is named through the intent_report_page extra.
        return openReports(new Intent().putExtra("intent_report_page", page));
    }

    static ReportActivity openReports(Intent page) throws InterruptedException {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, page).setup().get();
        // The list is looked up inside the wait because the view or its adapter may not exist yet.
        // A page whose list stays empty never meets this condition.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return activity;
    }

    /** The room's children; a change chosen for a child is recorded at the set time and shows in the child's changes. */
    @Test
    public void nappyChangeIsRecordedAndShownInTheChildsChanges() throws Exception {
        ReportActivity activity = openReports(StaffMenu.open("Reports", "Nappy changes"));
        RecyclerView list = laidOut(activity.findViewById(R.id.report_list_recycler_view));
        // The room's list is expected to hold two items.
        assertEquals(2, list.getAdapter().getItemCount());
        ((TextView) activity.findViewById(R.id.report_list_edt_sytalio)).setText("09:30 AM");
        Spinner change = list.getChildAt(0).findViewById(R.id.item_report_sytalio_spn);
        // Set before setSelection so the spinner's selection takes effect the way the next two
        // tests rely on.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Position 1 is the choice that shows as "Wet" in the child's changes; position 0 is "--".
        change.setSelection(1);
        laidOut(list);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nappy change recorded", ShadowToast.getTextOfLatestToast());

        // Tapping a child's name opens a dialog, and its custom frame holds a list of that child's
        // changes as its first child.
        list.getChildAt(0).findViewById(R.id.item_report_tv_name).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        RecyclerView changes = laidOut((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0));
        assertEquals(1, changes.getAdapter().getItemCount());
        assertEquals("09:30 AM", ((TextView) changes.getChildAt(0).findViewById(R.id.item_child_detail_time)).getText().toString());
        assertEquals("Anna Baker", ((TextView) changes.getChildAt(0).findViewById(R.id.item_child_detail_staff)).getText().toString());
        assertEquals("Wet", ((TextView) changes.getChildAt(0).findViewById(R.id.item_child_detail_action)).getText().toString());
    }

    /** "Wet" chosen in the first row; the list then holds another child first, and RecyclerView binds that row's holder to it: the spinner shows "--" and "Wet" records the other child's change. */
    @Test
    public void recycledNappyRowStartsAtNoChangeAndRecordsTheSameChoiceForTheNextChild() throws Exception {
        ReportActivity activity = openReports(StaffMenu.open("Reports", "Nappy changes"));
        RecyclerView list = laidOut(activity.findViewById(R.id.report_list_recycler_view));
        ((TextView) activity.findViewById(R.id.report_list_edt_sytalio)).setText("09:30 AM");
        SytalioChangeAdapter adapter = (SytalioChangeAdapter) list.getAdapter();
        // The row holder at position 0 is kept to check later that RecyclerView binds this same
        // holder to another child.
        SytalioChangeAdapter.SytalioChangeViewHolder holder = (SytalioChangeAdapter.SytalioChangeViewHolder) list.findViewHolderForAdapterPosition(0);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        holder.sytalioSpinner.setSelection(1);
        // layOut idles the main looper, so the selection listener runs and the change is sent.
        layOut(holder.sytalioSpinner);
        StandIn.await(() -> server.list("sytalioChanges").handle(new ApiServer.Request()).getAsJsonArray().size() == 1);

        // Finds the first item after index 0 that is not a room object and swaps it to the front.
        // For example, [child A, room, child B] becomes [child B, room, child A], with other equal
        // to 2. If no such item exists, the loop runs past the end and throws.
        ArrayList<UserEntity> children = new ArrayList<>(adapter.adapterItems);
        int other = 1;
        while (children.get(other).isRoomObject()) other++;
        String otherId = children.get(other).getId();
        Collections.swap(children, 0, other);
        adapter.setItems(children);
        adapter.notifyDataSetChanged();
        laidOut(list);
        // The holder must be the same object, so the assertions below test a rebound holder and
        // not a new one.
        assertSame(holder, list.findViewHolderForAdapterPosition(0));
        // The rebound spinner is expected to show "--" and not the "Wet" chosen for the previous
        // child.
        assertEquals("--", holder.sytalioSpinner.getSelectedItem().toString());
        holder.sytalioSpinner.setSelection(1);
        layOut(holder.sytalioSpinner);
        StandIn.await(() -> server.list("sytalioChanges").handle(new ApiServer.Request()).getAsJsonArray().size() == 2);
        JsonObject second = server.list("sytalioChanges").handle(new ApiServer.Request()).getAsJsonArray().get(1).getAsJsonObject();
        // The second change must belong to the child now in row 0, with the same "Wet" choice.
        assertEquals(otherId, second.get("childId").getAsString());
        assertEquals("Wet", second.get("changeType").getAsString());
    }

    /** Lays the spinner out, where its selection events fire. */
    private static void layOut(Spinner spinner) {
        spinner.measure(0, 0);
        spinner.layout(0, 0, 300, 60);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room's daily report, today's of each child once; with the centre's portions on, "All" for the morning sunscreen marks every child, and the check button sends them. */
    @Test
    public void dailyReportSendsTheMealForEveryChild() throws Exception {
        ReportActivity activity = openReports(StaffMenu.open("Reports", "Daily report"));
        RecyclerView list = laidOut(activity.findViewById(R.id.report_list_recycler_view));
        chooseType(activity, R.string.daily_sunscreen_am);
        android.widget.CheckBox all = activity.findViewById(R.id.report_list_cb_all);
        // The select-all box must be visible for this type before it can be ticked.
        assertEquals(android.view.View.VISIBLE, all.getVisibility());
        all.setChecked(true);
        // The right toolbar button sends the daily report.
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Daily report recorded", ShadowToast.getTextOfLatestToast());
        ApiServer.Request today = new ApiServer.Request();
        today.query.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        // Today's reports are listed by the date query. One report is expected per row, and two
        // rows are expected.
        com.google.gson.JsonArray saved = server.list("reports", "date=attendanceDate").handle(today).getAsJsonArray();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(list.getAdapter().getItemCount(), saved.size());
        for (com.google.gson.JsonElement report : saved) {
            assertEquals("yes", report.getAsJsonObject().get("sunScreenAm").getAsString());
        }
    }

    /** Today's report of child k1, as the stand-in holds it, seeded with the given fields (the daily report screen lists it). */
    private JsonObject todaysReport(String... fields) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        if (fields.length > 0) {
            // Arrays.copyOf pads the fixed array with nulls up to 12 + fields.length, and
            // arraycopy fills those slots with the given pairs.
            String[] all = java.util.Arrays.copyOf(new String[] {"CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", "RoomId", "r1", "Room", "Possums", "AttendanceDate", today}, 12 + fields.length);
            System.arraycopy(fields, 0, all, 12, fields.length);
            seed("reports", all);
        }
        ApiServer.Request request = new ApiServer.Request();
        request.query.put("date", today);
        request.query.put("childId", "k1");
        // The loop returns on its first element, so only the first match is used.
        for (com.google.gson.JsonElement report : server.list("reports", "date=attendanceDate", "childId").handle(request).getAsJsonArray()) return report.getAsJsonObject();
        return null;
    }

    /** Turns the daily report's type spinner to the type labelled by the string type. */
    private static void chooseType(ReportActivity activity, int type) {
        Spinner filter = activity.findViewById(R.id.report_list_spn_filter);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        for (int i = 0; i < filter.getCount(); i++) if (activity.getString(type).equals(filter.getItemAtPosition(i).toString())) filter.setSelection(i);
        layOut(filter);
        laidOut(activity.findViewById(R.id.report_list_recycler_view));
    }

    /**
     * Sends the report and waits for the toast that confirms it was recorded.
     */
    private static void sendDailyReport(ReportActivity activity) throws InterruptedException {
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        StandIn.await(() -> "Daily report recorded".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Select-all ticked for Sunscreen AM, then the type turned to Sunscreen PM: the PM sunscreen recorded before is sent unchanged, not "no". */
    @Test
    public void turningTheTypeAfterSelectAllKeepsTheNewTypesValues() throws Exception {
        // Seeds a report whose PM sunscreen is already "yes" before the screen opens.
        todaysReport("SunScreenPm", "yes");
        ReportActivity activity = openReports(StaffMenu.open("Reports", "Daily report"));
        // The field is removed from the record after the screen has loaded, so the value read at
        // the end comes from the send.
        todaysReport().remove("sunScreenPm");
        chooseType(activity, R.string.daily_sunscreen_am);
        ((android.widget.CheckBox) activity.findViewById(R.id.report_list_cb_all)).setChecked(true);
        chooseType(activity, R.string.daily_sunscreen_pm);
        sendDailyReport(activity);
        // The ticked AM select-all must not turn PM sunscreen to "no".
        assertEquals("yes", todaysReport().get("sunScreenPm").getAsString());
    }

    /** With portions on (and no tablet note), a breakfast recorded as "Most" keeps its label as the note when shown again and sent. */
    @Test
    public void aMealsPortionLabelStaysItsNote() throws Exception {
        // Seeds a breakfast of 0.75 whose note is "Most".
        todaysReport("BreakfastText", "0.75", "BreakfastNote", "Most");
        ReportActivity activity = openReports(StaffMenu.open("Reports", "Daily report"));
        // Both fields are cleared after loading, so the assertions below see only what the send
        // writes.
        todaysReport().remove("breakfastText");
        todaysReport().remove("breakfastNote");
        // Shown a second time (after another type), the row's portion stays where it was, so only the note field's watcher stores the note.
        chooseType(activity, R.string.breakfast);
        chooseType(activity, R.string.daily_sunscreen_am);
        chooseType(activity, R.string.breakfast);
        sendDailyReport(activity);
        // The portion and its label note must both come back as they were seeded.
        assertEquals("0.75", todaysReport().get("breakfastText").getAsString());
        assertEquals("Most", todaysReport().get("breakfastNote").getAsString());
    }

    /** Under a locale with a decimal comma and the bottle stepper on, a bottle of 2.5 shows as read and a step up sends 3.5. */
    @Test
    public void bottleAmountStepsUnderADecimalCommaLocale() throws Exception {
        // Turns on the bottle stepper in the first centre's settings before the screen loads them.
        server.list("centres").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("settings").addProperty("PREF_CONF_DAILY_CAN_BOTTLE_ADJUST", true);
        todaysReport("Bottle", "2.5");
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale writes decimals with a comma. The finally block restores the previous
        // default even if an assertion fails.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            ReportActivity activity = openReports(StaffMenu.open("Reports", "Daily report"));
            // The bottle value is cleared after loading, so the later read shows the stepped
            // amount that was sent.
            todaysReport().remove("bottle");
            chooseType(activity, R.string.daily_bottle);
            RecyclerView list = laidOut(activity.findViewById(R.id.report_list_recycler_view));
            assertEquals("Dora Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.item_report_tv_name)).getText().toString());
            // One press of the add button steps the bottle up by 1: 2.5 becomes 3.5.
            list.getChildAt(0).findViewById(R.id.item_report_daily_btn_add).performClick();
            sendDailyReport(activity);
            assertEquals(3.5, todaysReport().get("bottle").getAsDouble(), 0.001);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** Today's sunscreen, temperatures, bottle feeds and nappy changes by child; an entry is deleted after its confirmation. */
    @Test
    public void recordDetailScreensListAndDeleteTheDaysRecords() throws Exception {
        // Each row holds the collection, the seeded field name, the menu entry label, and the
        // value expected on the detail row.
        String[][] kinds = {{"sunscreen", "Comments", "Sunscreen", "Factor 50"}, {"temperatures", "Temperature", "Temperatures", "37.9"},
                {"bottles", "Amount", "Bottle feeds", "120"}, {"sytalioChanges", "ChangeType", "Nappy changes", "Wet"}};
        for (String[] kind : kinds) {
            seed(kind[0], "StaffId", "s1", "CentreId", "c1", "ChildId", "k1", "Child", "Dora Diaz", kind[1], kind[3]);
            android.content.Intent route = StaffMenu.open("Today's records", kind[2]);
            au.com.dortelio.ui.reportdetail.ReportDetailActivity activity = (au.com.dortelio.ui.reportdetail.ReportDetailActivity)
                    Robolectric.buildActivity(Class.forName(route.getComponent().getClassName()).asSubclass(android.app.Activity.class), route).setup().get();
            // Two items are expected: the child's header and the single seeded entry.
            StandIn.await(() -> activity.mAdapter.getItemCount() == 2);
            RecyclerView list = laidOut(activity.findViewById(R.id.report_details_recycler_view));
            assertEquals("Dora Diaz", ((TextView) list.getChildAt(0).findViewById(R.id.item_sytalio_detail_tv_name)).getText().toString());
            assertEquals(kind[3], ((TextView) list.getChildAt(1).findViewById(R.id.item_child_detail_action)).getText().toString());
            list.getChildAt(1).findViewById(R.id.item_sytalio_btn_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.await(() -> server.list(kind[0]).handle(new ApiServer.Request()).getAsJsonArray().size() == 0);
            assertEquals(0, server.list(kind[0]).handle(new ApiServer.Request()).getAsJsonArray().size());
            // After the delete, only the header is left.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    /** A tap on a child of the attendances tab signs the child in after the confirmation; signed in, a tap offers to sign out. */
    @Test
    public void attendancesTabSignsAChildIn() throws Exception {
        // The report is dated today in yyyy-MM-dd with Locale.US.
        seed("reports", "ChildId", "k1", "Child", "Dora Diaz", "CentreId", "c1", "RoomId", "r1",
                "AttendanceDate", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        // Every stored report is marked as attending, so the child shows on the attendances tab.
        server.list("reports").handle(new ApiServer.Request()).getAsJsonArray().forEach(r -> r.getAsJsonObject().addProperty("attending", true));
        ReportActivity activity = openReports("Attendances");
        RecyclerView list = laidOut(activity.findViewById(R.id.report_list_recycler_view));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.item_attendance_report_ll).performClick();
        // A tap on a child who has not signed in asks for confirmation of a sign-in, named after
        // the child.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sign Dora Diaz in?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait needs both the toast and the actions text, which shows once the sign-in has
        // reached the row.
        StandIn.await(() -> "Attendance recorded".equals(ShadowToast.getTextOfLatestToast())
                && laidOut(list).getChildAt(0).findViewById(R.id.item_attendance_tv_actions).getVisibility() == android.view.View.VISIBLE);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.item_attendance_tv_actions)).getText().toString().startsWith("Signed in by Anna Baker at "));
        list.getChildAt(0).findViewById(R.id.item_attendance_report_ll).performClick();
        // After the sign-in, the same tap asks about signing out instead.
        assertEquals("Sign Dora Diaz out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
