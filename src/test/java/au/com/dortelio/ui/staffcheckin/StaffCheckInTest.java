package au.com.dortelio.ui.staffcheckin;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void stop() {
        server.stop();
    }

    /** P4-J12 up to its confirmation (DeleteConfirmListener kind 2 comes with the dispatchers): the centre's rooms to check in to. */
    @Test
    public void showsTheCentresRooms() throws Exception {
        StaffCheckInActivity screen = Robolectric.buildActivity(StaffCheckInActivity.class).setup().get();
        Spinner rooms = screen.findViewById(R.id.staff_check_in_spn_room);
        StandIn.await(() -> rooms.getCount() > 0);
        assertEquals(2, rooms.getCount());
        assertEquals("Possums", rooms.getItemAtPosition(0));
    }
}
