package au.com.dortelio.ui.evacuation;

import static org.junit.Assert.assertEquals;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.UserEntity;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EvacuationTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drillListsChildrenByRoomThenStaff() throws Exception {
        EvacuationActivity activity = Robolectric.buildActivity(EvacuationActivity.class).setup().get();
        StandIn.await(() -> !activity.people.isEmpty());
        assertEquals(Arrays.asList("Possums", "k1", "Wombats", "k2", "Staff", "s1", "s2"),
                activity.people.stream().map(user -> user.isRoomObject() ? user.getName() : user.getUserType().equals("staff") ? user.getStaffId() : user.getChildId())
                        .collect(Collectors.toList()));
    }
}
