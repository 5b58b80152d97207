package au.com.dortelio.ui.waitlist;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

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
}
