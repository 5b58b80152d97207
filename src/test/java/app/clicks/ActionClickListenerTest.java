/*
 * Clicks the buttons of several staff screens under Robolectric with a staff session (user id,
 * token, centre, user type) and a per-test local ApiServer. Tests open screens directly or through
 * SideMenuTest and StaffMeetingsTest helpers. Some seed server records through ApiServer handlers
 * first. Results are checked in three ways: through the collections the app wrote to (last reads
 * the newest record), through fragments, intents and popups, or through toasts. Asynchronous
 * effects are waited on with StandIn.await before asserting, and RecyclerViews are measured and
 * laid out by hand so their rows exist for clicks.
 */
package app.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.diary.StaffDiaryFragment;
import app.util.PrefsHolder;
import app.waitlist.WaitListStep2Fragment;
import app.waitlist.WaitListStep3Fragment;
import au.com.dortelio.StandIn;
import au.com.dortelio.ui.main.SideMenuTest;
import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.WaitListEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.evacuation.EvacuationActivity;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.report.reports.ReportActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;
import au.com.dortelio.ui.staffmeetings.StaffMeetingsTest;
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity;
import au.com.dortelio.ui.tagpeople.TagPeopleActivity;
import au.com.dortelio.ui.view.SignatureView;
import au.com.dortelio.ui.view.searchview.SearchView;
import au.com.dortelio.ui.waitlist.WaitListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The buttons of the screens that route their clicks through ActionClickListener. */
@RunWith(RobolectricTestRunner.class)
public class ActionClickListenerTest {
    /**
     * Per-test server; last and the seeding steps read and write its collections directly.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Each pair is a preference key and value; the "staff" user type selects the staff
        // variants of the screens.
        String[][] session = {{"pref_user_id", "s1"}, {"pref_user_tkn", "t"}, {"pref_centre_id", "c1"}, {"pref_user_type", "staff"}};
        for (String[] pref : session) PrefsHolder.INSTANCE.putString(pref[0], pref[1]);
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Returns the newest record of a collection by taking the final array element. It fails with
     * an index error when the collection is empty, so callers wait for a write first.
     */
    private JsonObject last(String collection) {
        JsonArray records = (JsonArray) server.list(collection).handle(new ApiServer.Request());
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** Step 1 of the wait-list enquiry needs the parent's details, then opens step 2 with them. */
    @Test
    public void waitListStepOneOpensStepTwo() throws Exception {
        WaitListActivity activity = SideMenuTest.openStaffScreen(WaitListActivity.class, R.string.title_wait_list);
        // OK with the fields empty leaves step 1 in place, because the container still holds
        // WaitListFragment.
        activity.findViewById(R.id.wait_list_step_1_btn_ok).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof app.waitlist.WaitListFragment);

        // Fields and values are parallel arrays filled by index, so their order must match.
        int[] fields = {R.id.wait_list_step_1_edt_first_name, R.id.wait_list_step_1_edt_sur_name, R.id.wait_list_step_1_edt_phone, R.id.wait_list_step_1_edt_email};
        String[] values = {"Ada", "Lee", "0400111222", "ada@example.org"};
        for (int i = 0; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        activity.findViewById(R.id.wait_list_step_1_btn_ok).performClick();
        // Idle the main looper so the step-2 fragment transaction commits before the container is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WaitListStep2Fragment step2 = (WaitListStep2Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        WaitListEntity entity = (WaitListEntity) step2.requireArguments().getSerializable("waitlist_entity");
        assertEquals("Lee", entity.getParentSurName());
        // The test never sets a relationship, so "Mother" is the value step 1 put on the entity by
        // itself.
        assertEquals("Mother", entity.getRelationship());
    }

    /** Step 3 sends the enquiry with its comment and the centre; the screen closes once it is on the list. */
    @Test
    public void waitListStepThreeSubmitsTheEnquiry() throws Exception {
        WaitListActivity activity = SideMenuTest.openStaffScreen(WaitListActivity.class, R.string.title_wait_list);
        // Step 3 is built directly with an entity that has only a first name, skipping steps 1 and
        // 2. Its argument key must be "waitlist_entity", the key the fragment reads.
        WaitListEntity entity = new WaitListEntity();
        entity.setParentFirstName("Ada");
        WaitListStep3Fragment step3 = new WaitListStep3Fragment();
        Bundle args = new Bundle();
        args.putSerializable("waitlist_entity", entity);
        step3.setArguments(args);
        activity.showFragment(step3, true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.wait_list_step_3_edt_comment)).setText(" Mornings only ");
        activity.findViewById(R.id.wait_list_step_3_btn_next).performClick();
        // The screen finishing shows the submit completed, so the record can be read without a
        // further wait.
        StandIn.await(activity::isFinishing);
        JsonObject sent = last("waitlist");
        assertEquals("Mornings only", sent.get("additionalInformation").getAsString());
        assertEquals("Ada", sent.get("parentFirstName").getAsString());
        // The centre id comes from the "c1" preference, not from the entity.
        assertEquals("c1", sent.get("centreId").getAsString());
    }

    /** The search field's clear button empties it and lists everything again. */
    @Test
    public void searchCloseShowsEverythingAgain() throws Exception {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        SearchView search = activity.findViewById(app.service.ResourceIds.library_list_search_view);
        search.getSearchView().setText("jigsaw");
        search.getSearchView().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The search narrows the server's three library items to one; the wait covers the
        // asynchronous reload.
        StandIn.await(() -> activity.libraryItems.size() == 1);
        search.findViewById(R.id.search_view_btn_close).performClick();
        // Clearing reloads without a filter, so the count returns to three.
        StandIn.await(() -> activity.libraryItems.size() == 3);
        assertEquals("", search.getSearchView().getText().toString());
        assertEquals(3, activity.libraryItems.size());
    }

    /** A staff member answers a meeting: attending. */
    @Test
    public void meetingAttendanceIsSent() throws Exception {
        WelreVanDetailsActivity activity = StaffMeetingsTest.openMeeting();
        ((RadioButton) activity.findViewById(R.id.meeting_detail_rb_attending)).setChecked(true);
        activity.findViewById(R.id.meeting_detail_btn_attendance).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        JsonObject sent = last("meetingAttendance");
        // "w1" is the id of the meeting that StandIn's openMeeting helper opens.
        assertEquals("w1", sent.get("meetingId").getAsString());
        assertEquals("Attending", sent.get("attendance").getAsString());
    }

    /** The ticked children of the attendances page move to the room chosen in the change-room dialog. */
    @Test
    public void tickedChildrenChangeRoom() throws Exception {
        ApiServer.Request seed = new ApiServer.Request();
        JsonObject report = new JsonObject();
        // A report dated today in yyyy-MM-dd, with Locale.US so the digits stay ASCII whatever the
        // default locale is. Only today's reports appear on the Attendances page.
        String[][] fields = {{"Id", "today1"}, {"ChildId", "k1"}, {"Child", "Dora Diaz"}, {"CentreId", "c1"}, {"RoomId", "r1"},
                {"AttendanceDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())}};
        for (String[] field : fields) report.addProperty(field[0], field[1]);
        seed.body.add("report", report);
        server.save("reports", "recorded").handle(seed);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("intent_report_page", "Attendances")).setup().get();
        // The list view is looked up inside the condition because it may not exist yet; it is
        // ready once its adapter reports at least one item.
        StandIn.await(() -> {
            RecyclerView shown = activity.findViewById(R.id.report_list_recycler_view);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.report_list_recycler_view);
        activity.findViewById(R.id.attendances_btn_sign_in).performClick();
        // Under Robolectric the RecyclerView is not laid out here, so measure and layout are
        // forced to create row views for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.item_attendance_report_ll).performClick();

        activity.findViewById(R.id.toolbar_btn_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.dialog_change_room_multiple_spn)).setSelection(1);
        dialog.findViewById(R.id.dialog_change_room_btn_update).performClick();
        // The app writes the move to "attendance" first, so a non-empty collection is the point to
        // start settling.
        StandIn.await(() -> ((JsonArray) server.list("attendance").handle(new ApiServer.Request())).size() > 0);
        // The stand-in stores the move before it moves the reports: its answer is in once they have moved.
        StandIn.settle(server);
        // childrenIds is compared as raw JSON text, so it must be an array holding only the ticked
        // child.
        assertEquals("[\"k1\"]", last("attendance").get("childrenIds").toString());
        assertEquals("r2", last("reports").get("roomId").getAsString());
        assertTrue(!dialog.isShowing());
    }

    /** On the diary page the filter button opens the diary's filter menu (the task page's is tested with its filters). */
    @Test
    public void staffDiaryPageOpensTheDiaryFilter() {
        StaffDiaryActivity activity = Robolectric.buildActivity(StaffDiaryActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_btn_filter).performClick();
        // The diary filter menu is recognised by its first item being diary_filter_all.
        assertEquals(R.id.diary_filter_all, ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId());
    }

    /** The task page's calendar button asks first, then (calendar access granted) adds the tasks to the device calendar. */
    @Test
    public void staffDiaryTasksGoToTheCalendar() throws Exception {
        StaffDiaryActivity activity = Robolectric.buildActivity(StaffDiaryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.staffDiaryViewPager)).setCurrentItem(1);
        StaffDiaryFragment tasks = (StaffDiaryFragment) activity.pagerAdapter.fragments.get(1);
        StandIn.await(() -> tasks.getDiaryList() != null);
        // With write access granted in advance, the confirmation dialog leads straight to the
        // calendar insert, so the toast is the only thing to wait on.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR");
        tasks.requireView().findViewById(R.id.staff_diary_btn_event).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_event_added), ShadowToast.getTextOfLatestToast());
    }

    /** The tag-people filter popup: the days and rooms ticked are kept on OK, and only the children of the ticked room are listed. */
    @Test
    public void tagPeopleFilterKeepsTheTickedRoomAndDay() throws Exception {
        TagPeopleActivity activity = Robolectric.buildActivity(TagPeopleActivity.class).setup().get();
        // The getters can throw before the rooms and children arrive, so a RuntimeException counts
        // as not loaded yet.
        StandIn.await(() -> {
            try {
                return activity.getMRooms().size() == 2 && activity.mAdapter.getItemCount() == 2;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        activity.findViewById(R.id.tag_people_tv_room).performClick();
        View popup = activity.getMFilterPopup().getContentView();
        assertTrue(activity.getMFilterPopup().isShowing());
        ((ViewGroup) popup.findViewById(R.id.child_filter_chip_group_rooms)).getChildAt(1).performClick();
        popup.findViewById(R.id.child_filter_pop_cb_mon).performClick();
        popup.findViewById(R.id.child_filter_pop_btn_ok).performClick();
        // The ticks take effect on OK: Monday is set, Tuesday is not, and the popup closes.
        assertTrue(activity.getFilterMon() && !activity.getFilterTue());
        assertEquals("Wombats", activity.getMRooms().stream().filter(RoomEntity::isChecked).findFirst().get().getRoomName());
        assertTrue(!activity.getMFilterPopup().isShowing());
        // Filtering by that room leaves one of the two children.
        assertEquals(1, activity.mAdapter.getItemCount());
        assertEquals("Eli Ford", activity.mAdapter.adapterItems.get(0).getName());
    }

    /** A signature field's clear button wipes what was signed (here on the evacuation drill). */
    @Test
    public void signatureIsCleared() throws Exception {
        EvacuationActivity activity = SideMenuTest.openStaffScreen(EvacuationActivity.class, R.string.title_evacuation);
        SignatureView pad = activity.findViewById(R.id.evacuation_signature_view);
        long now = SystemClock.uptimeMillis();
        // A down at (10, 10) and an up at (90, 60) give the pad a stroke, so it is no longer
        // empty.
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getSignaturePad().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        assertTrue(!pad.isEmpty());
        pad.findViewById(R.id.signature_btn_clear).performClick();
        assertTrue(pad.isEmpty());
    }

    /** A program's evaluation dialog opens the camera picker for photos, to return what is picked. */
    @Test
    public void evaluationPhotoButtonOpensThePicker() throws Exception {
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent().putExtra("intent_program_detail", "cu1")).setup().get();
        StandIn.await(() -> activity.mProgram != null);
        // onItemClick chooses its action from the clicked view's id, so a bare View given the
        // evaluation button's id opens the evaluation dialog.
        View button = new View(activity);
        button.setId(app.service.ResourceIds.item_curriculum_btn_evaluation);
        // The first Monday program of the loaded curriculum "cu1" is the item clicked.
        ProgramEntity.Program program = activity.mProgram.getMonday().get(0);
        activity.onItemClick(program, button, 0);
        activity.mEvaluationView.findViewById(R.id.dialog_program_evaluation_btn_media).performClick();
        // The picker is started for a result, and its extra asks the camera screen to return what
        // is picked.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("intent_camera_return_result", false));
    }
}
