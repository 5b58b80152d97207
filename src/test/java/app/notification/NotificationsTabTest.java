/*
 * Drives NotificationFragment inside MainActivity against the ApiServer that StandIn.start brings
 * up before each test and StandIn.stop closes after it. Setup writes a staff session to
 * PrefsHolder (user id, token, centre and user type) before any screen is built. Each test shows
 * the fragment, idles the main looper so its view exists, then polls with StandIn.await until the
 * server's answer shows up in the list, in the bottom tab's unread count or in the fragment's
 * notification list. Where the server side matters, a test reads the centre's notifications back
 * through server.list.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.NotificationEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;
import au.com.dortelio.ui.eventdetail.EventDetailActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        // Written before any test builds MainActivity, so the session values are already present
        // when the fragment loads.
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The list with its unread count; a tap marks the notification read and opens its event; the filter reloads. */
    @Test
    public void listsMarksReadOpensAndFilters() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationFragment fragment = new NotificationFragment();
        main.showFragment(fragment, false);
        // Idling runs the fragment transaction and the UI work it posts, so findViewById below
        // finds the fragment's views.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.notifications_recycler_view);
        // The test expects two notifications for centre c1. One of them is unread, which the
        // bottom tab shows as a (1) suffix on its label.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        TextView tab = main.findViewById(R.id.main_bottom_btn_clock);
        StandIn.await(() -> tab.getText().toString().endsWith("(1)"));

        // measure(0, 0) passes UNSPECIFIED specs. The layout at 500 by 1000 then creates row
        // views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // The click goes to the card view inside the row, not to the row itself. It is expected to
        // start EventDetailActivity with event e1 and to mark the notification read.
        list.getChildAt(0).findViewById(R.id.item_notification_cv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("e1", open.getStringExtra("intent_event_details"));
        // Marking read is awaited, not asserted at once; afterwards the label is the plain tab
        // title with no count.
        StandIn.await(() -> !tab.getText().toString().endsWith("(1)"));
        assertEquals(main.getString(R.string.main_tab_notifications), tab.getText().toString());

        // The listener is called directly with a RoboMenuItem carrying the post-filter id. The
        // reload is expected to keep only n2.
        new NotificationFilterMenuListener(fragment).onMenuItemClick(new RoboMenuItem(R.id.notification_filter_post));
        StandIn.await(() -> fragment.getNotifications().size() == 1);
        assertEquals("n2", fragment.getNotifications().get(0).getId());
    }

    /** Mark all asks first; its OK marks every notification of the centre read. */
    @Test
    public void markAllAsksThenMarksEveryNotificationRead() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationFragment fragment = new NotificationFragment();
        main.showFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> fragment.getNotifications().size() == 2);
        // toolbar_btn_right is the mark-all button. It opens an AlertDialog, and only its positive
        // button goes on to mark anything.
        main.findViewById(R.id.toolbar_btn_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Queries the server's notifications for c1 directly, so the check is on server state
        // rather than on the screen.
        ApiServer.Request centre = new ApiServer.Request();
        centre.query.put("centreId", "c1");
        // The JSON text is scanned for any "read":false entry. None left means every notification
        // of the centre was marked.
        StandIn.await(() -> !server.list("notifications", "centreId").handle(centre).toString().contains("\"read\":false"));
        assertFalse(server.list("notifications", "centreId").handle(centre).toString().contains("\"read\":false"));
    }

    /** A staff diary notification opens the diary only on a Premium package; otherwise its board. */
    @Test
    public void staffDiaryOpensOnlyOnPremium() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationFragment fragment = new NotificationFragment();
        main.showFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationEntity diary = new Gson().fromJson("{\"read\":true,\"staffDiary\":\"d1\",\"boards\":\"b1\"}", NotificationEntity.class);
        // A bare View has none of the row buttons' ids, so onItemClick is not taken as a delete
        // but as opening the item.
        fragment.onItemClick(diary, new View(main), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // With no package preference set, the diary item opens its board instead, passing the
        // board id as intent_curriculum_program_id.
        assertEquals(BoardDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("b1", open.getStringExtra("intent_curriculum_program_id"));

        // With the package set to Premium, the same item now opens StaffDiaryActivity.
        PrefsHolder.INSTANCE.putString("PREF_CONFIG_APP_PACKAGE", "Premium");
        fragment.onItemClick(diary, new View(main), 0);
        assertEquals(StaffDiaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The delete button (as ClickDispatcher2 hands its tap on) deletes the notification on the server and drops its row. */
    @Test
    public void deleteRemovesTheNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationFragment fragment = new NotificationFragment();
        main.showFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> fragment.getNotifications().size() == 2);
        // A bare View given the delete button's id makes onItemClick take the delete path without
        // laying out any rows.
        View delete = new View(main);
        delete.setId(R.id.item_notification_btn_delete);
        // Deletes the second notification (index 1), so n1 is the one expected to remain.
        fragment.onItemClick(fragment.getNotifications().get(1), delete, 1);
        StandIn.await(() -> fragment.getNotifications().size() == 1);

        assertEquals("n1", fragment.getNotifications().get(0).getId());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.notifications_recycler_view)).getAdapter().getItemCount());
        ApiServer.Request centre = new ApiServer.Request();
        centre.query.put("centreId", "c1");
        // The server's list for c1 drops to one entry, which shows the delete reached the server
        // and not only the adapter.
        assertEquals(1, ((JsonArray) server.list("notifications", "centreId").handle(centre)).size());
    }
}
