/*
 * Exercises the home feed in MainActivity under Robolectric with a signed-in session, against a
 * per-test local ApiServer. openFeed builds the activity and waits until the feed's filter popup
 * exists and the adapter holds more than a given number of rows. Staff tests see a header card at
 * adapter position 0, so posts start at 1. Parent tests turn ads off and get no header. Tests seed
 * or change posts through ApiServer handlers before opening the feed, lay out the RecyclerView by
 * hand, click rows, menus and toolbar buttons, and check intents, toasts, adapter contents and the
 * records the app wrote back.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.buyswapsell.list.MarketListingActivity;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.schoolingonline.SchoolingOnlineActivity;
import au.com.dortelio.ui.view.searchview.SearchView;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.postdetails.PostDetailActivity;
import au.com.dortelio.ui.upload.UploadActivity;
import au.com.dortelio.ui.view.postview.PostView;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Per-test server; seeding and the read-backs of "posts" and "votes" go through it.
     */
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
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    private HomeFragment openFeed() throws Exception {
        // More than one row means the header card plus at least one post.
        return openFeed(1);
    }

    /**
     * rows is a lower bound that is not itself counted: openFeed(0) waits for one item and
     * openFeed(2) for three.
     */
    private HomeFragment openFeed(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        StandIn.await(() -> home.filterPopup != null && home.mAdapter.getItemCount() > rows);
        return home;
    }

    /** The first page under the header card (responsible person, UV); a room filter; a post opens. */
    @Test
    public void staffFeed() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        // Signs user "s1" in as the responsible person through the API client before the feed
        // opens, so the header card's first load includes it.
        JsonObject duty = new JsonObject();
        duty.addProperty("Id", "s1");
        JsonObject body = new JsonObject();
        body.add("staff", duty);
        new app.api.ApiClientFactory().service.signInResponsiblePerson(body).execute();
        HomeFragment home = openFeed();
        // The header card fills in after the feed appears; the wait needs both the UV text and the
        // person's name.
        StandIn.await(() -> home.mAdapter.adapterItems.get(0).getUploadedUrl() != null && home.mAdapter.adapterItems.get(0).getUsername() != null);
        assertEquals("Anna Baker", home.mAdapter.adapterItems.get(0).getUsername());
        assertEquals("Centre director", home.mAdapter.adapterItems.get(0).getTitle());
        // The header item carries the UV text in its uploadedUrl field, and the person's name and
        // role in username and title.
        assertEquals("UV Alert: Moderate (5)", home.mAdapter.adapterItems.get(0).getUploadedUrl());
        assertEquals("Welcome back", home.mAdapter.adapterItems.get(1).getTitle());

        // Choosing a room puts its name in the toolbar title.
        home.onRoomClick(new RoomEntity("r2", "Wombats"));
        assertEquals("Wombats", ((TextView) home.requireView().findViewById(R.id.toolbar_txt_title)).getText().toString());

        home.onRoomClick(new RoomEntity("r1", "Possums"));
        // The second room has one post, so the adapter settles at two: header plus that post.
        StandIn.await(() -> home.mAdapter.getItemCount() == 2);
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Child 0 is the header card, so child 1 is the post.
        list.getChildAt(1).performClick();
        assertEquals(PostDetailActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** With ads on the feed's adapter has its header first; a post's comment count comes back to its own row; the post first on screen counts as viewed. */
    @Test
    public void postResultAndViewFollowTheHeader() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        ApiServer.Request kite = new ApiServer.Request();
        // Two seeded changes: a new post titled "Kite day" for centre c1, and post "m1" updated to
        // an image. openFeed(2) then waits for the header plus at least two posts.
        kite.body = com.google.gson.JsonParser.parseString("{\"posts\":{\"CentreId\":\"c1\",\"Title\":\"Kite day\"}}").getAsJsonObject();
        server.save("posts", "media_posted").handle(kite);
        ApiServer.Request photo = new ApiServer.Request();
        photo.body = com.google.gson.JsonParser.parseString("{\"posts\":{\"Id\":\"m1\",\"MediaType\":\"image\"}}").getAsJsonObject();
        server.save("posts", "updated").handle(photo);
        HomeFragment home = openFeed(2);
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // With the header at 0, child 2 is the second post.
        list.getChildAt(2).performClick();
        org.robolectric.shadows.ShadowActivity host = shadowOf(home.requireActivity());
        Intent open = host.getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        StandIn.await(() -> detail.getPost() != null);
        ((android.widget.EditText) detail.findViewById(R.id.post_detail_edt_comment)).setText("Lovely");
        detail.findViewById(R.id.post_detail_btn_send).performClick();
        StandIn.await(() -> detail.getComments().size() == 1);
        // The detail's result is handed back to the feed by hand, which updates that row's comment
        // count.
        host.receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The text must equal the plural string for quantity 1, so it follows the device locale's
        // plural rules.
        assertEquals(home.getResources().getQuantityString(R.plurals.post_comments, 1, 1),
                ((TextView) list.getChildAt(2).findViewById(R.id.view_post_txt_comments)).getText().toString());

        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        // Scroll so position 2 is first on screen, then nudge by one pixel and let two seconds
        // pass. The scroll listener then marks that post viewed, and the server records "s1" as
        // its tracks value.
        lm.scrollToPositionWithOffset(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lm.findFirstVisibleItemPosition());
        list.smoothScrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StandIn.await(() -> ((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().has("tracks"));
        assertEquals("s1", ((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("tracks").getAsString());
    }

    /** The options menu of the feed's first post: the item is chosen. */
    private static void option(HomeFragment home, int item) {
        // Lays out the list, opens the options menu of child 1 (the first post under the header)
        // and calls the popup's listener directly with the chosen item.
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ((PostView) list.getChildAt(1).findViewById(R.id.item_home_post_view)).findViewById(R.id.view_post_imv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** A post's options: edit opens the upload screen on it, mute and pin answer, delete asks and removes it. */
    @Test
    public void postOptions() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        HomeFragment home = openFeed();
        option(home, R.id.home_timeline_option_edit);
        Intent edit = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), edit.getComponent().getClassName());
        // The upload screen opens in edit mode, which the boolean extra tells it.
        assertTrue(edit.getBooleanExtra("intent_media_edit", false));

        option(home, R.id.home_timeline_option_mute);
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.msg_post_muted), ShadowToast.getTextOfLatestToast());
        option(home, R.id.home_timeline_option_pin);
        // Pinning answers after the mute toast, so the test waits for the pin text itself rather
        // than any toast.
        StandIn.await(() -> home.getString(R.string.post_pinned).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.post_pinned), ShadowToast.getTextOfLatestToast());

        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = home.requireView().findViewById(R.id.fragment_home_refresh_layout);
        // The delete is chosen only after the swipe-refresh indicator is off, so the row clicked
        // and the item count read afterwards belong to a settled list.
        StandIn.await(() -> !refresh.isRefreshing());
        option(home, R.id.home_timeline_option_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One row left means only the header remains, and the server's posts collection is empty.
        StandIn.await(() -> home.mAdapter.getItemCount() == 1);
        assertEquals(home.getString(R.string.msg_post_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("posts").handle(new ApiServer.Request()).getAsJsonArray().size());
    }

    /** With ads on, an in-app ad's image opens its media in the preview. */
    @Test
    public void inAppAdOpensPreview() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        ApiServer.Request ad = new ApiServer.Request();
        // An "Advertisement" post whose MediaUrl and Url point at the same image; the preview must
        // receive that URL.
        ad.body = com.google.gson.JsonParser.parseString("{\"posts\":{\"CentreId\":\"c1\",\"MediaType\":\"Advertisement\","
                + "\"MediaUrl\":\"http://127.0.0.1:1/camp.jpg\",\"Url\":\"http://127.0.0.1:1/camp.jpg\",\"Post\":\"Summer camp\"}}").getAsJsonObject();
        server.save("posts", "media_posted").handle(ad);
        HomeFragment home = openFeed(2);
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Child 1 is the ad row under the header; its image opens the preview.
        list.getChildAt(1).findViewById(R.id.item_home_imv_ads).performClick();
        Intent preview = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals("au.com.dortelio.ui.preview.PreviewActivity", preview.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/camp.jpg", preview.getStringExtra("intent_preview_media"));
    }

    /** A post's poll: a choice sends the vote; ticking "other" clears the choice without another vote. */
    @Test
    public void pollVote() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
        // Ads off removes the header, so the poll post is child 0 and openFeed(0) is enough.
        PrefsHolder.INSTANCE.putBoolean("PREF_CONFIG_FEATURE_ADS_OFF", true);
        HomeFragment home = openFeed(0);
        RecyclerView list = home.requireView().findViewById(R.id.fragment_home_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RadioGroup poll = list.getChildAt(0).findViewById(R.id.view_post_rg_poll);
        assertEquals("Yes", ((RadioButton) poll.getChildAt(0)).getText().toString());
        // Choosing option "Yes" sends its option id "o1" and shows the voted toast.
        poll.getChildAt(0).performClick();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("o1", ((JsonArray) server.list("votes").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("optionId").getAsString());
        assertEquals(home.getString(R.string.poll_voted), ShadowToast.getTextOfLatestToast());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.view_post_cb_poll_other)).setChecked(true);
        assertEquals(View.NO_ID, poll.getCheckedRadioButtonId());
        assertEquals(1, ((JsonArray) server.list("votes").handle(new ApiServer.Request())).size());
    }

    /** Parents lose Draft and Approval; the first post counts as viewed; search and its clear; with ads off there is no header; add, video and library open their screens. */
    @Test
    public void parentFeed() throws Exception {
        PrefsHolder.INSTANCE.putString("pref_user_type", "parent");
        PrefsHolder.INSTANCE.putBoolean("PREF_CONFIG_FEATURE_ADS_OFF", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        StandIn.await(() -> home.filterPopup != null && home.mAdapter.getItemCount() > 0);
        assertEquals("Welcome back", home.mAdapter.adapterItems.get(0).getTitle());
        // The first post of a fresh load is marked as viewed by the user.
        StandIn.await(() -> ((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().has("tracks"));
        assertEquals("s1", ((JsonArray) server.list("posts").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("tracks").getAsString());
        // A search finds the post; its clear button empties the field and the feed loads unfiltered.
        SearchView search = home.requireView().findViewById(R.id.fragment_home_search_view);
        search.getSearchView().setText("term");
        search.getSearchView().onEditorAction(EditorInfo.IME_ACTION_DONE);
        search.findViewById(R.id.search_view_btn_close).performClick();
        assertEquals("", search.getSearchView().getText().toString());
        // After the clear, the close button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_view_btn_close).getVisibility());
        // The unfiltered reload brings the feed back to its single post.
        StandIn.await(() -> home.mAdapter.getItemCount() == 1);
        assertEquals("Welcome back", home.mAdapter.adapterItems.get(0).getTitle());
        RecyclerView filters = home.filterPopup.getContentView().findViewById(R.id.popup_home_rev_filter);
        assertEquals(7 + 3, filters.getAdapter().getItemCount());
        // For parents, the right, video and library toolbar buttons open the market, online
        // schooling and library screens.
        home.requireView().findViewById(R.id.toolbar_btn_right).performClick();
        assertEquals(MarketListingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.requireView().findViewById(R.id.toolbar_btn_video).performClick();
        assertEquals(SchoolingOnlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.requireView().findViewById(R.id.toolbar_btn_library).performClick();
        assertEquals(LibraryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
