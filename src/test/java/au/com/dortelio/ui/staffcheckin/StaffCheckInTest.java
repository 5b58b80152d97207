/*
 * Opens the room check-in screen from the intent StaffMenu.open gives for Staff / Room check-in,
 * with staff s1 and centre c1 stored and a StandIn server running. The single test awaits the room
 * spinner's entries and confirms a check-in, then reads back the room name saved in the
 * preferences and the server's staffStatus list.
 */
package au.com.dortelio.ui.staffcheckin;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.Spinner;

import app.util.PrefsHolder;
import au.com.dortelio.StaffMenu;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonObject;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StaffCheckInTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The centre's rooms to check in to; the check-in, once confirmed, sets the staff member's status. */
    @Test
    public void showsTheCentresRooms() throws Exception {
        StaffCheckInActivity screen = Robolectric.buildActivity(StaffCheckInActivity.class, StaffMenu.open("Staff", "Room check-in")).setup().get();
        Spinner rooms = screen.findViewById(R.id.staff_check_in_spn_room);
        // The spinner fills once the rooms arrive: two rooms, with Possums first.
        StandIn.await(() -> rooms.getCount() > 0);
        assertEquals(2, rooms.getCount());
        assertEquals("Possums", rooms.getItemAtPosition(0));

        // Submitting without choosing keeps the first room, Possums; the positive button of the
        // confirm dialog sends the check-in.
        screen.findViewById(R.id.staff_check_in_btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty default lets the condition be polled until pref_room_name is written.
        StandIn.await(() -> PrefsHolder.prefs.getString("pref_room_name", "").length() > 0);
        assertEquals("Possums", PrefsHolder.prefs.getString("pref_room_name", ""));
        // Calls the staffDiary-style list handler for staffStatus directly with an empty request
        // and reads its first entry, whose status must be signin.
        JsonObject status = server.list("staffStatus").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("signin", status.get("status").getAsString());
    }
}
