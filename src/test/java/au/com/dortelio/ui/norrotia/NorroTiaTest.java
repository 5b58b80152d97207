package au.com.dortelio.ui.norrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.DayAvailabilityView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NorroTiaTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void parentBooksTheSelectedDay() throws Exception {
        NorroTiaActivity activity = Robolectric.buildActivity(NorroTiaActivity.class).setup().get();
        ViewGroup days = activity.findViewById(R.id.casual_booking_ll_days);
        StandIn.await(() -> activity.users != null && days.getChildCount() == 2);
        days.getChildAt(1).performClick();
        assertEquals(ViewGroup.VISIBLE, activity.findViewById(R.id.casual_booking_ll_button).getVisibility());
        activity.findViewById(R.id.casual_booking_btn_book).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.casual_booked), ShadowToast.getTextOfLatestToast());
        JsonObject booking = server.list("casualBookings").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2026-03-03", booking.get("attendanceDate").getAsString());
        assertEquals("k1", booking.get("childId").getAsString());
        assertEquals("Dora Diaz", booking.get("childName").getAsString());
        assertEquals("r1", booking.get("roomId").getAsString());
    }

    /** P6-J12: the day's wait-list action puts the child on that day's wait list. */
    @Test
    public void parentJoinsADaysWaitList() throws Exception {
        NorroTiaActivity activity = Robolectric.buildActivity(NorroTiaActivity.class).setup().get();
        ViewGroup days = activity.findViewById(R.id.casual_booking_ll_days);
        StandIn.await(() -> activity.users != null && days.getChildCount() == 2);
        DayAvailabilityView day = (DayAvailabilityView) days.getChildAt(0);
        int before = server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray().size();
        day.mListener.onClick(day);
        StandIn.await(() -> server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray().size() > before);
        JsonObject entry = server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray().get(before).getAsJsonObject();
        assertEquals("2026-03-02", entry.get("attendanceDate").getAsString());
        assertEquals("k1", entry.get("childId").getAsString());
    }

    @Test
    public void parentSeesAndCancelsBookingsAndWaitlistEntries() throws Exception {
        NorroTiaActivity activity = Robolectric.buildActivity(NorroTiaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.casual_booking_rv_bookings);
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 1);

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("WAITLIST", ((TextView) row.findViewById(R.id.item_casual_tv_status)).getText().toString());
        assertTrue(row.findViewById(R.id.item_casual_view_front).isSelected());
        row.findViewById(R.id.item_home_btn_delete).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray().size());
    }
}
