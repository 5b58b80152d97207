package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.buyswapsell.list.MarketListingActivity;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.schoolingonline.SchoolingOnlineActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.postdetails.PostDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_centre_location", "Melbourne");
    }

    @After
    public void stop() {
        server.stop();
    }

    private HomeFragment openFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        StandIn.await(() -> home.filterPopup != null && home.mAdapter.getItemCount() > 1);
        return home;
    }

    /** P3-J11, J12, J14: the first page under the header card (responsible person, UV); a room filter; a post opens. */
    @Test
    public void staffFeed() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        JsonObject duty = new JsonObject();
        duty.addProperty("Id", "s1");
        JsonObject body = new JsonObject();
        body.add("staff", duty);
        new app.api.ApiClientFactory().service.signInResponsiblePerson(body).execute();
        HomeFragment home = openFeed();
        StandIn.await(() -> home.mAdapter.adapterItems.get(0).getUploadedUrl() != null && home.mAdapter.adapterItems.get(0).getUsername() != null);
        assertEquals("Anna Baker", home.mAdapter.adapterItems.get(0).getUsername());
        assertEquals("Centre director", home.mAdapter.adapterItems.get(0).getTitle());
        assertEquals("UV Alert: Moderate (5)", home.mAdapter.adapterItems.get(0).getUploadedUrl());
        assertEquals("Welcome back", home.mAdapter.adapterItems.get(1).getTitle());

        home.onRoomClick(new RoomEntity("r2", "Wombats"));
        StandIn.await(() -> home.mAdapter.getItemCount() == 1);
        assertEquals("Wombats", ((TextView) home.requireView().findViewById(R.id.toolbar_txt_title)).getText().toString());

        home.onRoomClick(new RoomEntity("r1", "Possums"));
        StandIn.await(() -> home.mAdapter.getItemCount() == 2);
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(1).performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** P2-J18 from the feed: a post's options menu pins the post (the feed reloads), then deletes it after the confirmation. */
    @Test
    public void postOptions() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        HomeFragment home = openFeed();
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        pick(list, R.id.home_timeline_option_pin);
        StandIn.await(() -> ((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().has("pinned"));
        assertTrue(((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("pinned").getAsBoolean());
        list.layout(0, 0, 1000, 3000);
        pick(list, R.id.home_timeline_option_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> home.mAdapter.getItemCount() == 1);
        assertEquals(0, ((JsonArray) server.list("posts").handle(new ApiServer.Request())).size());
    }

    private static void pick(RecyclerView list, int option) {
        list.getChildAt(1).findViewById(R.id.view_post_btn_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(option));
    }

    /** P3-J12, J15, J17: parents lose Draft and Approval; with ads off there is no header; add, video and library open their screens. */
    @Test
    public void parentFeed() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
        PrefsHolder.INSTANCE.putBoolean("PREF_CONFIG_FEATURE_ADS_OFF", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        StandIn.await(() -> home.filterPopup != null && home.mAdapter.getItemCount() > 0);
        assertEquals("Welcome back", home.mAdapter.adapterItems.get(0).getTitle());
        RecyclerView filters = home.filterPopup.getContentView().findViewById(R.id.popup_home_rev_filter);
        assertEquals(7 + 3, filters.getAdapter().getItemCount());
        home.requireView().findViewById(R.id.toolbar_btn_right).performClick();
        assertEquals(MarketListingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.requireView().findViewById(R.id.toolbar_btn_video).performClick();
        assertEquals(SchoolingOnlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.requireView().findViewById(R.id.toolbar_btn_library).performClick();
        assertEquals(LibraryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
