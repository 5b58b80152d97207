/*
 * Tests the medication form reached from the child tab's more menu after a login. It ticks and
 * clears the recurring box while checking the recurring field's visibility. It then adds two
 * administration rows and removes one, checking the row count and which row shows its add button.
 * The ApiServer starts before each test and stops after it.
 */
package au.com.dortelio.ui.childdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;


import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.medicationform.MedicationFormActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MedicationFormTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The child menu's medication form: the recurring box shows its field while ticked; the last row's add button adds a row, a row's remove button takes it off. */
    @Test
    public void recurringBoxAndAdministrationRows() throws Exception {
        // Anna's sign-in brings the centre's settings, which turn the medication report feature on.
        ChildDetailFragment tab = ChildDetailTest.openFromMenu(StandIn.logIn("anna@example.org", "anna-pass"));
        tab.getView().findViewById(R.id.child_detail_imv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_menu_child_create_medical));
        // The menu item starts MedicationFormActivity, and the started intent is used to build the
        // form.
        MedicationFormActivity form = Robolectric.buildActivity(MedicationFormActivity.class, shadowOf(tab.requireActivity()).getNextStartedActivity()).setup().get();

        View recurring = form.findViewById(R.id.medication_edt_recurring);
        ((CheckBox) form.findViewById(R.id.medication_cb_recurring)).setChecked(true);
        // The recurring field is VISIBLE while the box is ticked and GONE once it is cleared.
        assertEquals(View.VISIBLE, recurring.getVisibility());
        ((CheckBox) form.findViewById(R.id.medication_cb_recurring)).setChecked(false);
        assertEquals(View.GONE, recurring.getVisibility());

        LinearLayout rows = form.findViewById(R.id.medication_ll_admin);
        // Row 0's add appends row 1, and row 1's add appends row 2, giving three rows. Row 1's add
        // button is hidden once row 2 exists.
        rows.getChildAt(0).findViewById(R.id.medication_btn_add).performClick();
        rows.getChildAt(1).findViewById(R.id.medication_btn_add).performClick();
        assertEquals(3, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.medication_btn_add).getVisibility());
        // Removing row 2 leaves two rows, and row 1, now last, shows its add button again.
        rows.getChildAt(2).findViewById(R.id.medication_btn_remove).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.medication_btn_add).getVisibility());
    }
}
