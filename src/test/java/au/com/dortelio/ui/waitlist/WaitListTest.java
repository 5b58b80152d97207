/*
 * Walks the wait-list enquiry screen under Robolectric, opened through the staff side menu,
 * against an ApiServer started with centre and user preferences set before each test. One test
 * checks the opening state, the title and the default relationship. The other fills the three
 * steps in order, with each step's button moving on to the next. It then reads an entry from the
 * server's wait list and compares its parent, its comment and its two children.
 */
package au.com.dortelio.ui.waitlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.SideMenuTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WaitListTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The centre and user ids are set before the screen is opened, so it starts with them in
        // place.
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
        // With nothing chosen yet, the relationship spinner's selected item is "Mother".
        assertEquals("Mother", ((Spinner) activity.findViewById(R.id.wait_list_step_1_spn_relationship)).getSelectedItem());
    }

    /** Step 1's parent, step 2's two children (days, age, gender) and step 3's comment reach the stand-in's wait list. */
    @Test
    public void enquiryWithTwoChildrenIsSubmitted() throws Exception {
        WaitListActivity activity = SideMenuTest.openStaffScreen(WaitListActivity.class, R.string.title_wait_list);
        String[] parent = {"Ada", "Lovelace", "0400 000 000", "ada@example.org"};
        int[] fields = {R.id.wait_list_step_1_edt_first_name, R.id.wait_list_step_1_edt_sur_name, R.id.wait_list_step_1_edt_phone, R.id.wait_list_step_1_edt_email};
        // The two arrays are parallel: text i goes into field i, so both must keep the same length
        // and order, which is first name, surname, phone and email.
        for (int i = 0; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(parent[i]);
        activity.findViewById(R.id.wait_list_step_1_btn_ok).performClick();
        // Idling runs the step change posted by the OK button, so step 2's views are showing
        // before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // The _1 suffix marks the first child's controls; ticking Monday and Wednesday gives the
        // days array ["Mon","Wed"] checked below.
        activity.findViewById(R.id.wait_list_step_2_cb_day_mon_1).performClick();
        activity.findViewById(R.id.wait_list_step_2_cb_day_wed_1).performClick();
        ((Spinner) activity.findViewById(R.id.wait_list_step_2_spn_age_1)).setSelection(2);
        // The add button must reveal the second child's block before its _2 controls are used.
        activity.findViewById(R.id.wait_list_step_2_btn_add).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wait_list_step_2_ll_child_2).getVisibility());
        activity.findViewById(R.id.wait_list_step_2_cb_day_fri_2).performClick();
        ((Spinner) activity.findViewById(R.id.wait_list_step_2_spn_gender_2)).setSelection(1);
        activity.findViewById(R.id.wait_list_step_2_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.wait_list_step_3_edt_comment)).setText("Twins");
        activity.findViewById(R.id.wait_list_step_3_btn_next).performClick();
        // The screen finishes after a successful submit, so the test waits for that before reading
        // the server.
        StandIn.await(activity::isFinishing);

        // The new enquiry is read as element 1, so the test relies on the wait list holding
        // exactly one entry ahead of it.
        JsonObject entry = server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("Ada", entry.get("parentFirstName").getAsString());
        assertEquals("Twins", entry.get("additionalInformation").getAsString());
        JsonArray children = entry.getAsJsonArray("children");
        assertEquals(2, children.size());
        assertEquals("[\"Mon\",\"Wed\"]", children.get(0).getAsJsonObject().get("days").toString());
        assertEquals("2 years", children.get(0).getAsJsonObject().get("age").getAsString());
        assertEquals("[\"Fri\"]", children.get(1).getAsJsonObject().get("days").toString());
        assertEquals("Male", children.get(1).getAsJsonObject().get("gender").getAsString());
    }
}
