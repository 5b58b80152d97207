/*
 * Checks that a staff admin can send a push notification from the notifications tab. setUp stores
 * the session pairs in PrefsHolder, and the test builds MainActivity and shows the notifications
 * fragment. The form's intent is captured from that fragment, and the form is built from it. An
 * empty message is rejected first, then a group is picked, and the send is confirmed in a dialog.
 * The server's notifications for the centre are read back to check the message and group.
 */
package au.com.dortelio.ui.pushnoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.notification.NotificationFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Each pair is a key and value stored in PrefsHolder, making the session a staff admin at
        // centre c1.
        String[][] session = {{"pref_user_id", "s1"}, {"pref_user_tkn", "t"}, {"pref_centre_id", "c1"}, {"pref_user_type", "staff"}, {"pref_staff_type", "admin"}};
        for (String[] pref : session) PrefsHolder.INSTANCE.putString(pref[0], pref[1]);
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** An admin opens the form from the notifications tab; a group is picked; a written message is confirmed and sent to it. */
    @Test
    public void adminSendsANotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is shown, then the looper is idled so its views, including the add button,
        // exist before the click.
        main.showFragment(new NotificationFragment(), false);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.notifications_btn_add).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class, open).setup().get();

        push.findViewById(R.id.toolbar_btn_right).performClick();
        // Sending with an empty message puts the required-field error on the message box and goes
        // no further.
        assertEquals(push.getString(R.string.err_field_required), ((EditText) push.findViewById(R.id.push_edt_msg)).getError().toString());
        ((EditText) push.findViewById(R.id.push_edt_msg)).setText("Pyjama day on Friday.");
        push.findViewById(R.id.push_tv_for).performClick();
        PopupMenu groups = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the parents item, which sets the target
        // label.
        shadowOf(groups).getOnMenuItemClickListener().onMenuItemClick(groups.getMenu().findItem(R.id.push_for_parents));
        assertEquals("Parents", ((TextView) push.findViewById(R.id.push_tv_for)).getText().toString());
        push.findViewById(R.id.toolbar_btn_right).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The form finishes once the send returns, so its toast is checked after that.
        StandIn.await(push::isFinishing);
        assertEquals(push.getString(R.string.push_sent), ShadowToast.getTextOfLatestToast());
        ApiServer.Request sent = new ApiServer.Request();
        // The list is filtered by its centreId query, so only this centre's notifications are
        // returned.
        sent.query.put("centreId", "c1");
        JsonArray notifications = (JsonArray) server.list("notifications", "centreId").handle(sent);
        // The last notification is checked as JSON text for both the message and its messageFor
        // group.
        String last = notifications.get(notifications.size() - 1).toString();
        assertTrue(last.contains("\"message\":\"Pyjama day on Friday.\"") && last.contains("\"messageFor\":\"Parents\""));
    }
}
