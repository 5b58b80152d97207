/*
 * Checks the re-enrolment form against a local ApiServer. setUp logs in and opens the form through
 * the side menu. It relies on the menu's last row being the centre entry and the page two rows
 * below it opening the form. One test shows that a form without a care option is refused and
 * nothing is stored. The other picks the child in a popup, which fills the name fields, then ticks
 * the care options, sends the form, and checks the stored record before the done dialog finishes
 * the screen.
 */
package au.com.dortelio.ui.reenrolments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import au.com.dortelio.NextScreen;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ReEnrolmentTest {

    private ApiServer server;
    private ReEnrolmentActivity activity;

    /** Carla logs in and opens "Re-enrol for …" in the side menu's centre pages. */
    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        MainActivity main = StandIn.logIn("carla@example.org", "carla-pass");
        RecyclerView menu = main.findViewById(R.id.main_menu_rv);
        // Waits for the menu adapter, then idles so its items are bound.
        StandIn.await(() -> menu.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The centre entry is the menu's last row, and clicking it adds its pages below it.
        int centre = menu.getAdapter().getItemCount() - 1;
        menu.measure(0, 0);
        // Laying out a tall area makes every row exist, so findViewHolderForAdapterPosition
        // doesn't return null.
        menu.layout(0, 0, 1000, 5000);
        menu.findViewHolderForAdapterPosition(centre).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again after the centre opens, so that the new rows exist.
        menu.layout(0, 0, 1000, 5000);
        // The page at centre + 2 opens the re-enrolment screen, so this depends on the order of
        // the menu's pages.
        menu.findViewHolderForAdapterPosition(centre + 2).itemView.performClick();
        activity = NextScreen.of(main, ReEnrolmentActivity.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void withoutCareOptionNothingIsSent() {
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_first_name)).setText("Mia");
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_sur_name)).setText("Lee");
        ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_dob)).setText("2021-02-01");
        activity.findViewById(R.id.re_enrolment_btn_submit).performClick();
        // Names and date of birth alone are refused with this toast, and nothing reaches the
        // server.
        assertEquals(activity.getString(R.string.re_enrolment_mandatory), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
    }

    /** The child is picked in the child popup (ReEnrolmentClickListener kind 6, ChildAdapter), and the form is sent. */
    @Test
    public void submitsTheFormForThePickedChildAndFinishes() throws Exception {
        // The child popup is built only after the children load, so the test waits for it.
        StandIn.await(() -> activity.getChildPopup() != null);
        activity.findViewById(R.id.re_enrolment_tv_child).performClick();
        assertTrue(activity.getChildPopup().isShowing());
        assertEquals(1, activity.getChildPopup().getListView().getAdapter().getCount());
        activity.getChildPopup().performItemClick(0);
        assertEquals("Dora Diaz", ((TextView) activity.findViewById(R.id.re_enrolment_tv_child)).getText().toString());
        // Picking the child also fills in the first-name field.
        assertEquals("Dora", ((EditText) activity.findViewById(ResourceIds.re_enrolment_edt_first_name)).getText().toString());

        // The require box comes before the day box, and together they give Monday its care value.
        activity.findViewById(ResourceIds.re_enrolment_cb_require).performClick();
        activity.findViewById(ResourceIds.re_enrolment_cb_mon).performClick();
        // The current dialog is kept so the await can tell when a new dialog has appeared after
        // the submit.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.re_enrolment_btn_submit).performClick();
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        JsonObject saved = stored().get(0).getAsJsonObject();
        assertEquals("Dora", saved.get("childFirstname").getAsString());
        assertEquals("Diaz", saved.get("childSurname").getAsString());
        // The expected date is formatted from a fixed instant in the default locale and time zone,
        // just as the saved value is compared.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1640995200000L)), saved.get("childDob").getAsString());
        assertEquals("Full Session", saved.get("monday").getAsString());
        assertEquals("c1", saved.get("centreId").getAsString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The done dialog's negative button is what finishes the screen.
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIn.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the server's reEnrolments list afresh on each call, so it shows the latest stored
     * forms.
     */
    private JsonArray stored() {
        return server.list("reEnrolments").handle(new ApiServer.Request()).getAsJsonArray();
    }
}
