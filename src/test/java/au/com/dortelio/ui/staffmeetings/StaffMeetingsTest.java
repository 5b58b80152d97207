/*
 * Exercises the staff meetings screens: the WelreVan list, the add screen and the details screen,
 * with centre c1 and staff s2 stored. openMeetings reaches the list as a notification does.
 * MainActivity shows a NotificationFragment, a notification for meeting w1 is clicked, and the
 * intent that starts builds WelreVanActivity, whose presenter is awaited until it has items.
 * openMeeting and openAdd go on from the list through the intents it starts. The tests read saved
 * meetings back from the server's welreVan list handler through meetings().
 */
package au.com.dortelio.ui.staffmeetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import app.notification.NotificationFragment;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.NotificationEntity;
import au.com.dortelio.ui.Pickers;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Picker;
import au.com.dortelio.ui.Uploads;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.staffmeetings.add.AddWelreVanActivity;
import au.com.dortelio.ui.staffmeetings.details.WelreVanDetailsActivity;
import au.com.dortelio.ui.staffmeetings.list.WelreVanActivity;
import au.com.dortelio.ui.tagstaff.TagStaffActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffMeetingsTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        // s2 is the signed-in staff member; pref_staff_type is set only in the save test.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s2");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The meetings list, as a staff-meeting notification opens it, once it shows the stand-in's meetings. */
    public static WelreVanActivity openMeetings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationFragment fragment = new NotificationFragment();
        // Showing the fragment and idling the main looper attach it, so that onItemClick can start
        // an activity from it.
        main.showFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is already read and names meeting w1 in staffMeetings; the plain View
        // is only there to satisfy the parameter.
        fragment.onItemClick(new Gson().fromJson("{\"read\":true,\"staffMeetings\":\"w1\"}", NotificationEntity.class), new View(main), 0);
        WelreVanActivity list = Robolectric.buildActivity(WelreVanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> !list.getPresenter().getItems().isEmpty());
        return list;
    }

    /** A meeting of the list opens its details. */
    public static WelreVanDetailsActivity openMeeting() throws Exception {
        WelreVanActivity list = openMeetings();
        ListView rows = list.findViewById(R.id.staff_meeting_list);
        // Clicks position 0 with no view; the list starts the details intent for that meeting,
        // which builds the next activity.
        rows.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(WelreVanDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The list's add. */
    private static AddWelreVanActivity openAdd(WelreVanActivity list) {
        list.findViewById(R.id.toolbar_btn_right).performClick();
        // The add button starts for a result, so the intent is taken from
        // getNextStartedActivityForResult.
        return Robolectric.buildActivity(AddWelreVanActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The list's add saves a meeting (minutes only for admins), which the list then shows. */
    @Test
    public void savesAMeetingWithMinutesOnlyForAdmins() throws Exception {
        // educator is not an admin, so the minutes typed in below must be left out of the saved
        // meeting.
        PrefsHolder.INSTANCE.putString("pref_staff_type", "educator");
        WelreVanActivity list = openMeetings();
        AddWelreVanActivity activity = openAdd(list);
        ((EditText) activity.findViewById(R.id.staff_meeting_add_edt_title)).setText("Term review");
        ((EditText) activity.findViewById(ResourceIds.staff_meeting_add_tv_date)).setText("2026-03-02");
        ((EditText) activity.findViewById(R.id.staff_meeting_add_edt_minutes)).setText("hidden");
        // The media button's editor and camera give a photo, uploaded before the meeting is saved.
        activity.findViewById(R.id.staff_meeting_add_btn_media).performClick();
        // Picker.photo supplies the photo after the media button; Pickers.open, tapRows and
        // confirm go through the tag staff screen and pick two staff.
        Picker.photo(activity);
        activity.findViewById(R.id.staff_meeting_add_btn_staff).performClick();
        Activity tagStaff = Pickers.open(activity);
        Pickers.tapRows(tagStaff, R.id.tag_staff_rv, "Anna Baker", "Ben Cole");
        Pickers.confirm(activity, tagStaff);
        activity.findViewById(R.id.staff_meeting_add_btn_save).performClick();
        // Runs the upload that save started; the meeting is saved after it and the add screen
        // finishes.
        Uploads.runStarted();
        StandIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Index 1, because the server already holds meeting w1 at index 0; the ids s1 and s2
        // follow the tapped names in order.
        JsonObject saved = meetings().get(1).getAsJsonObject();
        assertEquals("Term review", saved.get("title").getAsString());
        assertEquals("[\"s1\",\"s2\"]", saved.get("staffIdArray").toString());
        assertEquals("[\"Anna Baker\",\"Ben Cole\"]", saved.get("staffNameArray").toString());
        assertEquals("2026-03-02", saved.get("meetingDate").getAsString());
        assertFalse(saved.has("minutes"));
        assertTrue(saved.get("mediaUrl").getAsString().contains("meetings/"));
        // Hands the add screen's result back to the list, which then shows two meetings with the
        // new one second.
        shadowOf(list).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
        StandIn.await(() -> list.getPresenter().getItems().size() == 2);
        assertEquals("Term review", list.getPresenter().getItems().get(1).getTitle());
    }

    /** A row of the list opens the meeting, which takes an agenda item. */
    @Test
    public void addsAnAgendaItemToAMeeting() throws Exception {
        WelreVanDetailsActivity activity = openMeeting();
        EditText agenda = activity.findViewById(R.id.staff_meeting_details_edt_agenda);
        agenda.setText("Excursion dates");
        activity.findViewById(R.id.staff_meeting_details_btn_agenda).performClick();
        // The agenda field empties once the item is sent; the stored meeting w1 keeps its title
        // and gains staffAgenda.
        StandIn.await(() -> agenda.getText().length() == 0);
        JsonObject saved = meetings().get(0).getAsJsonObject();
        assertEquals("w1", saved.get("_id").getAsString());
        assertEquals("Excursion dates", saved.get("staffAgenda").getAsString());
        assertEquals("Term planning", saved.get("title").getAsString());
    }

    @Test
    public void picksTheMeetingTimeTagsStaffAndAsksBeforeLeaving() throws Exception {
        AddWelreVanActivity activity = openAdd(openMeetings());
        activity.findViewById(ResourceIds.staff_meeting_add_tv_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:30 appears as "09:30", in 24-hour form with a zero-padded hour.
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30", ((EditText) activity.findViewById(ResourceIds.staff_meeting_add_tv_time)).getText().toString());
        activity.findViewById(R.id.staff_meeting_add_btn_staff).performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagStaffActivity.class.getName(), tag.getComponent().getClassName());
        // Back shows a confirm dialog first; only its OK, run through the idled looper, finishes
        // the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A staff member answers a meeting with apologies, which then lists them. */
    @Test
    public void answersAMeetingWithApologies() throws Exception {
        WelreVanDetailsActivity activity = openMeeting();
        ((RadioButton) activity.findViewById(R.id.meeting_detail_rb_apologies)).setChecked(true);
        activity.findViewById(R.id.meeting_detail_btn_attendance).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.staff_meeting_answered), ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> listed(activity, R.id.staff_meeting_details_btn_apologies) == 1);
        assertEquals(1, listed(activity, R.id.staff_meeting_details_btn_apologies));
        assertEquals(0, listed(activity, R.id.staff_meeting_details_btn_attending));
    }

    /** The staff that the given button's list shows. */
    private static int listed(WelreVanDetailsActivity activity, int button) {
        // Each call clicks the button, which opens an AlertDialog; the count of its list view is
        // the number of staff listed.
        activity.findViewById(button).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount();
    }

    private JsonArray meetings() {
        return server.list("welreVan").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
