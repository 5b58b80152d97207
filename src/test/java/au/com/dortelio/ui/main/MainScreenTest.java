/*
 * Covers the main screen's bottom bar and its "+" popup in two Robolectric tests. The first needs
 * no server: a stored user token makes SplashActivity start MainActivity. That screen is built
 * from the very same Intent. The popup is opened, closed through resetNav and reopened from the
 * calendar tab to start the handover screen. The second test starts an ApiServer, logs in as staff
 * through StandIn and taps the popup's fifth row. It then waits until the notifications list holds
 * two entries and has stopped refreshing, and it stops the server in finally.
 */
package au.com.dortelio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.notification.NotificationFragment;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void storedSessionOpensMainScreenWithQuickActions() {
        // With this token stored, the splash screen starts MainActivity, as the next assertion
        // checks.
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "tkn");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the splash's own Intent, so it gets whatever extras the splash
        // put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.main_bottom_btn_home).isSelected());

        main.findViewById(R.id.main_bottom_btn_add).performClick();
        // The latest popup window is the one that the "+" tap just opened.
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        // The popup has eight rows. Row 1 is tagged with the handover icon's drawable id, and that
        // same index opens HandOverActivity further down.
        assertEquals(8, items.getChildCount());
        assertEquals(R.drawable.ic_popup_handover, items.getChildAt(1).getTag());
        // resetNav closes the open popup.
        main.resetNav();
        assertTrue(!menu.isShowing());

        main.findViewById(R.id.main_bottom_btn_calendar).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof app.calendar.CalendarFragment);
        assertTrue(main.findViewById(R.id.main_bottom_btn_calendar).isSelected());
        main.findViewById(R.id.main_bottom_btn_add).performClick();
        // Reopening the popup creates a new window, so the latest one is fetched again rather than
        // reusing menu.
        ViewGroup actions = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        actions.getChildAt(1).performClick();
        assertEquals(au.com.dortelio.ui.handover.HandOverActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** For staff, the "+" menu's Post loads the centre's notifications into the notifications tab (MainActivity's notificationPresenter). */
    @Test
    public void staffPostShowsTheCentresNotifications() throws Exception {
        // The server is stopped in finally, so a failing assertion still shuts it down.
        ApiServer server = StandIn.start();
        try {
            MainActivity main = StandIn.logIn("anna@example.org", "anna-pass");
            main.findViewById(R.id.main_bottom_btn_add).performClick();
            ViewGroup actions = (ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
            // Row 4 must show the main_menu_text string before it is tapped, which guards against
            // the rows being reordered.
            assertEquals(main.getString(R.string.main_menu_text), ((TextView) actions.getChildAt(4)).getText().toString());
            actions.getChildAt(4).performClick();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof NotificationFragment);
            // Opening the notifications from the popup also selects the clock tab.
            assertTrue(main.findViewById(R.id.main_bottom_btn_clock).isSelected());
            RecyclerView list = main.findViewById(R.id.notifications_recycler_view);
            SwipeRefreshLayout refresh = main.findViewById(R.id.notifications_refresh_layout);
            // The adapter can be null until the load ends, and the count can arrive before the
            // refresh indicator stops, so all three conditions are awaited.
            StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            StandIn.stop(server);
        }
    }
}
