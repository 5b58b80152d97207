/*
 * Checks ChecklistActivity's toolbar while ChecklistDayFragment fills the container. The left and
 * right buttons move the title date by one day. The filter popup's due time item sets the
 * fragment's filterType to 1. The portfolio title asks for confirmation before starting
 * AuthActivity. The server is started and stopped inside the test itself.
 */
package au.com.dortelio.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.ChecklistDayFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.AuthActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChecklistToolbarTest {

    /** The day's list goes a day back and forth, the filter menu reloads it by due time, log out asks first. */
    @Test
    public void movesTheDayFiltersAndLogsOut() throws Exception {
        ApiServer server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        ChecklistActivity activity = Robolectric.buildActivity(ChecklistActivity.class).setup().get();
        ChecklistDayFragment list = (ChecklistDayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        TextView title = activity.findViewById(R.id.toolbar_txt_title);
        // The expected title comes from the device clock, starting at today and stepping one day
        // back, as the left button does.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        activity.findViewById(R.id.toolbar_btn_left).performClick();
        // The title is a year-month-day string in Locale.US, so it is compared with the same
        // pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), title.getText().toString());
        // From yesterday, the first right press returns to today and the second moves to tomorrow,
        // a total of plus 2.
        day.add(Calendar.DAY_OF_MONTH, 2);
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        activity.findViewById(R.id.toolbar_btn_right).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), title.getText().toString());

        activity.findViewById(R.id.toolbar_btn_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is taken from its shadow and called with the due time item, as a
        // tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.checklist_type_filter_due_time));
        // Choosing due time stores filter type 1 in the list fragment.
        assertEquals(1, list.filterType);

        activity.findViewById(R.id.toolbar_tv_portfolio).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms logging out, and idling the looper lets the AuthActivity
        // intent be started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandIn.stop(server);
    }
}
