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
import au.com.dortelio.littletikes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaitListTest {

    @Test
    public void enquiryOpensOnStepOne() {
        WaitListActivity activity = Robolectric.buildActivity(WaitListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_wait_list), ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString());
        assertEquals("Mother", ((Spinner) activity.findViewById(R.id.wait_list_step_1_spn_relationship)).getSelectedItem());
    }

    /** P6-J1: step 2 adds a second child's answers and goes on to step 3 with the enquiry of step 1. */
    @Test
    public void stepTwoAddsAChildAndOpensStepThree() {
        WaitListActivity activity = Robolectric.buildActivity(WaitListActivity.class).setup().get();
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
