package au.com.dortelio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.curriculum.CurriculumActivity;
import au.com.dortelio.ui.documents.list.DocumentActivity;
import au.com.dortelio.ui.excursion.ExcursionActivity;
import au.com.dortelio.ui.helpfulwebsite.HelpfulWebsiteActivity;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.qip.QIPActivity;
import au.com.dortelio.ui.reenrolments.ReEnrolmentActivity;
import au.com.dortelio.ui.roster.RosterActivity;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Opens the main screen as the signed-in user, expands the side menu's section with the given
     * header and taps its row with the given title; answers the Intent that the app started.
     */
    public static Intent openFromMenu(String header, String row) throws Exception {
        return openFromMenu(Robolectric.buildActivity(MainActivity.class).setup().get(), header, row);
    }

    /** As above, on the given main screen (e.g. the one that the log-in opened). */
    public static Intent openFromMenu(MainActivity main, String header, String row) throws Exception {
        RecyclerView menu = main.findViewById(R.id.main_menu_rv);
        StandIn.await(() -> menu.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 100000);
        click(menu, header);
        click(menu, row);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens the given staff screen as a staff member (Anna, logged in) does: from the staff side
     * menu's Staff section, its row with the screen's title; answers the screen built from the Intent.
     */
    public static <T extends Activity> T openStaffScreen(Class<T> screen, int title) throws Exception {
        return openStaffScreen(screen, title, "anna@example.org", "anna-pass");
    }

    /** As above, logged in as the staff member with the given email and password. */
    public static <T extends Activity> T openStaffScreen(Class<T> screen, int title, String email, String password) throws Exception {
        MainActivity main = StandIn.logIn(email, password);
        Intent intent = openFromMenu(main, main.getString(R.string.menu_staff), main.getString(title));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the menu row that shows the given text. */
    private static void click(RecyclerView menu, String text) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            TextView header = row.findViewById(R.id.item_menu_tv_header);
            TextView title = row.findViewById(R.id.item_curriculum_tv);
            if (header != null && text.contentEquals(header.getText()) || title != null && text.contentEquals(title.getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                menu.measure(0, 0);
                menu.layout(0, 0, 1000, 100000);
                return;
            }
        }
        throw new AssertionError("No menu row " + text);
    }

    /** Taps the menu row that shows the given text; answers the Intent that the app started. */
    private static Intent tap(MainActivity main, String row) {
        click(main.findViewById(R.id.main_menu_rv), row);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Asserts that the Intent starts the screen with just these extras (name, value, ...). */
    private static void assertOpens(Intent intent, Class<?> screen, Object... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Map<String, Object> expected = new HashMap<>(), actual = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) expected.put((String) extras[i], extras[i + 1]);
        if (intent.getExtras() != null) for (String key : intent.getExtras().keySet()) actual.put(key, intent.getExtras().get(key));
        assertEquals(expected, actual);
    }

    /** A fresh log-in as Carla; each side-menu row that names a screen opens it as the app does elsewhere. */
    @Test
    public void parentMenuRowsOpenTheirScreens() throws Exception {
        ApiServer server = StandIn.start();
        try {
            MainActivity main = StandIn.logIn("carla@example.org", "carla-pass");
            assertOpens(openFromMenu(main, "Forms", "Zoo visit"), ExcursionActivity.class, "intent_program_detail", "x1");
            assertOpens(openFromMenu(main, "Curriculum program", "Nature play"), ProgramDetailActivity.class,
                    "intent_program_detail", "cu1", "intent_program_show_check", false, "intent_program_from_public_mode", false);
            assertOpens(tap(main, "Show more"), CurriculumActivity.class, "intent_program_show_check", false, "intent_program_from_public_mode", false);
            Intent newsletter = openFromMenu(main, "News/Newsletters", "November newsletter");
            assertOpens(newsletter, WebViewActivity.class, "intent_web_url", newsletter.getStringExtra("intent_web_url"), "intent_web_title", "November newsletter");
            assertTrue(newsletter.getStringExtra("intent_web_url").endsWith("/media/docs/newsletter-november.pdf"));
            assertEquals("December newsletter", tap(main, "December newsletter").getStringExtra("intent_web_title"));
            assertOpens(openFromMenu(main, "Centre", "Library"), LibraryActivity.class);
            assertOpens(tap(main, "Useful documents"), DocumentActivity.class);
            assertOpens(tap(main, "Helpful websites"), HelpfulWebsiteActivity.class);
            assertOpens(tap(main, "View centre roster"), RosterActivity.class);
            assertEquals("https://facebook.example/sunnyhill", tap(main, "Facebook").getDataString());
        } finally {
            StandIn.stop(server);
        }
    }

    /** The parent menu's centre section opens the centre's QIP. */
    @Test
    public void parentMenuOpensTheCentresQip() throws Exception {
        ApiServer server = StandIn.start();
        try {
            Intent qip = openFromMenu(StandIn.logIn("carla@example.org", "carla-pass"), "Centre", "View centre QIP");
            assertEquals(QIPActivity.class.getName(), qip.getComponent().getClassName());
            QIPActivity screen = Robolectric.buildActivity(QIPActivity.class, qip).setup().get();
            assertEquals(screen.getString(R.string.title_qip), ((TextView) screen.findViewById(R.id.toolbar_txt_title)).getText().toString());
            // The PDF view is handed the centre's plan (its decoder runs and stops at PDFium's native library, which this host lacks).
            StandIn.await(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
            assertTrue(ShadowLog.getLogsForTag("PDFView").get(0).throwable instanceof UnsatisfiedLinkError);
        } finally {
            StandIn.stop(server);
        }
    }

    /** The centre has no QIP address (its settings' empty PREF_CONFIG_CENTRE_QIP_URL); the QIP's loading still ends. */
    @Test
    public void qipWithoutAnAddressHidesItsLoading() throws Exception {
        ApiServer server = StandIn.start();
        try {
            JsonObject centre = server.list("centres").handle(new ApiServer.Request()).getAsJsonArray().get(0).getAsJsonObject();
            centre.getAsJsonObject("settings").addProperty("PREF_CONFIG_CENTRE_QIP_URL", "");
            Intent qip = openFromMenu(StandIn.logIn("carla@example.org", "carla-pass"), "Centre", "View centre QIP");
            assertEquals(QIPActivity.class.getName(), qip.getComponent().getClassName());
            Robolectric.buildActivity(QIPActivity.class, qip).setup();
            StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.stop(server);
        }
    }

    @Test
    public void parentMenuListsTheFamilyAndOpensAChildsTab() throws Exception {
        ApiServer server = StandIn.start();
        try {
            PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
            PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
            PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView menu = main.findViewById(R.id.main_menu_rv);
            StandIn.await(() -> menu.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();
            // Family account, then the centre; nothing else is switched on.
            assertEquals(2, menu.getAdapter().getItemCount());
            assertEquals("Family account", text(menu, 0, R.id.item_menu_tv_header));
            assertEquals("Centre", text(menu, 1, R.id.item_menu_tv_header));
            assertEquals("k1", PrefsHolder.prefs.getString("pref_child_ids", ""));

            menu.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The child, the statement and the subsidy calculator.
            assertEquals(5, menu.getAdapter().getItemCount());
            assertEquals("Dora Diaz", text(menu, 1, R.id.item_menu_tv_name));
            assertEquals("Statement/Invoices", text(menu, 2, R.id.item_curriculum_tv));

            menu.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChildDetailFragment tab = (ChildDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
            assertEquals("Dora Diaz", ((TextView) tab.getView().findViewById(R.id.child_detail_tv_name)).getText().toString());

            // The centre's "Re-enrol for <next year>" (PREF_CONFIG_RE_ENROLMENT, from the centre's settings that the
            // log-in stores) opens the re-enrolment form; the centre is the menu's last header.
            MainActivity again = StandIn.logIn("carla@example.org", "carla-pass");
            RecyclerView centre = again.findViewById(R.id.main_menu_rv);
            StandIn.await(() -> centre.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();
            int header = centre.getAdapter().getItemCount() - 1;
            centre.measure(0, 0);
            centre.layout(0, 0, 1000, 5000);
            assertEquals("Centre", text(centre, header, R.id.item_menu_tv_header));
            centre.findViewHolderForAdapterPosition(header).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            centre.layout(0, 0, 1000, 5000);
            assertEquals("Re-enrol for " + (Calendar.getInstance().get(Calendar.YEAR) + 1), text(centre, header + 2, R.id.item_curriculum_tv));
            centre.findViewHolderForAdapterPosition(header + 2).itemView.performClick();
            assertEquals(ReEnrolmentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StandIn.stop(server);
        }
    }

    /** For staff: the centre's rooms (the staff member's own first) with ratio and staff; a child opens the child tab. */
    @Test
    public void staffMenuListsTheRoomsAndOpensAChildsTab() throws Exception {
        ApiServer server = StandIn.start();
        try {
            MainActivity main = StandIn.logIn("ben@example.org", "ben-pass");
            RecyclerView menu = main.findViewById(R.id.main_menu_rv);
            StandIn.await(() -> menu.getAdapter() != null);
            shadowOf(Looper.getMainLooper()).idle();
            // Ben's Wombats first; Eli is not in the centre, so no child counts and none is needed.
            assertEquals("Wombats", text(menu, 0, R.id.item_menu_tv_header));
            assertEquals("0", text(menu, 0, R.id.item_menu_tv_ratio_child));
            assertEquals("Possums", text(menu, 1, R.id.item_menu_tv_header));
            assertEquals("1", text(menu, 1, R.id.item_menu_tv_ratio_child));
            assertEquals("Reqd: 1", text(menu, 1, R.id.item_menu_tv_staff_req));

            menu.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Dora Diaz", text(menu, 2, R.id.item_menu_tv_name));
            menu.findViewHolderForAdapterPosition(2).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ChildDetailFragment tab = (ChildDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
            assertEquals("Dora Diaz", ((TextView) tab.getView().findViewById(R.id.child_detail_tv_name)).getText().toString());
        } finally {
            StandIn.stop(server);
        }
    }
}
