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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
        PrefsHolder.INSTANCE.putString("pref_centre_name", "Sunny Hill Early Learning");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** P6-J1, P3-J26: the parent's details (step 1), a second child (step 2) and a comment (step 3) put the family on the wait list. */
    @Test
    public void enquiryGoesThroughItsThreeSteps() throws Exception {
        WaitListActivity activity = Robolectric.buildActivity(WaitListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_wait_list), ((TextView) activity.findViewById(R.id.toolbar_txt_title)).getText().toString());
        assertEquals("Mother", ((Spinner) activity.findViewById(R.id.wait_list_step_1_spn_relationship)).getSelectedItem());
        activity.findViewById(R.id.wait_list_step_1_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.err_field_required), ((EditText) activity.findViewById(R.id.wait_list_step_1_edt_first_name)).getError().toString());
        String[] answers = {"Carla", "Diaz", "0400 000 000", "carla@example.org"};
        int[] fields = {R.id.wait_list_step_1_edt_first_name, R.id.wait_list_step_1_edt_sur_name, R.id.wait_list_step_1_edt_phone, R.id.wait_list_step_1_edt_email};
        for (int i = 0; i < fields.length; i++) ((EditText) activity.findViewById(fields[i])).setText(answers[i]);
        activity.findViewById(R.id.wait_list_step_1_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.wait_list_step_2_btn_add).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wait_list_step_2_ll_child_2).getVisibility());
        activity.findViewById(R.id.wait_list_step_2_btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.wait_list_step_3_edt_comment)).setText("  Mondays please ");
        activity.findViewById(R.id.wait_list_step_3_btn_next).performClick();
        StandIn.await(activity::isFinishing);
        JsonArray entries = server.list("waitlist").handle(new ApiServer.Request()).getAsJsonArray();
        JsonObject entry = entries.get(entries.size() - 1).getAsJsonObject();
        assertEquals("Carla", entry.get("parentFirstName").getAsString());
        assertEquals("Mondays please", entry.get("additionalInformation").getAsString());
        assertEquals("c1", entry.get("centreId").getAsString());
    }
}
