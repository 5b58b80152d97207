package au.com.dortelio.ui.waitlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.waitlist.WaitListStep2Fragment;
import app.waitlist.WaitListStep3Fragment;
import au.com.dortelio.entity.WaitListEntity;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.SideMenuTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WaitListTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void enquiryOpensOnStepOne() throws Exception {
        WaitListActivity activity = SideMenuTest.openStaffScreen(WaitListActivity.class, R.string.title_wait_list);
        assertEquals(activity.getString(R.string.title_wait_list), ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString());
        assertEquals("Mother", ((Spinner) activity.findViewById(R.id.wait_list_step_1_spn_relationship)).getSelectedItem());
    }

    /** P6-J1: step 2 adds a second child's answers and goes on to step 3 with the enquiry of step 1. */
    @Test
    public void stepTwoAddsAChildAndOpensStepThree() throws Exception {
        WaitListActivity activity = SideMenuTest.openStaffScreen(WaitListActivity.class, R.string.title_wait_list);
        WaitListEntity entity = new WaitListEntity();
        entity.setParentFirstName("Ada");
        WaitListStep2Fragment step2 = new WaitListStep2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("waitlist_entity", entity);
        step2.setArguments(args);
        activity.showFragment(step2, true);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.wait_list_step_2_btn_add).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wait_list_step_2_ll_child_2).getVisibility());
        activity.findViewById(R.id.wait_list_step_2_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WaitListStep3Fragment step3 = (WaitListStep3Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertEquals("Ada", ((WaitListEntity) step3.requireArguments().getSerializable("waitlist_entity")).getParentFirstName());
    }
}
