/*
 * Drives the market listing screen against the ApiServer returned by StandIn.start, with a centre
 * id stored in PrefsHolder before the activity is built. The test waits for the first listing
 * text, then saves one more item straight through the server's save handler. It fires the refresh
 * listener and checks that the text grows by that item. Each test gets a fresh server in start and
 * releases it in stop.
 */
package au.com.dortelio.ui.buyswapsell;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.buyswapsell.list.MarketListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MarketListingTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // The server has to be running before any activity is built, because the screen begins
        // loading as soon as setup returns.
        server = StandIn.start();
        // The centre id here matches the CentreId, c1, of the item that the test adds later.
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /** The market listing (opened from the feed's add button for parents) shows the centre's listings; a pull reloads them. */
    @Test
    public void showsListings() throws Exception {
        MarketListingActivity screen = Robolectric.buildActivity(MarketListingActivity.class).setup().get();
        TextView items = screen.findViewById(R.id.market_listing_tv_items);
        // Loading is asynchronous, so the test waits until the text view holds at least one
        // character before comparing.
        StandIn.await(() -> items.length() > 0);
        assertEquals("Balance bike\nBarely used, $40.", items.getText().toString());

        // A pull (RefreshListener kind 1) loads the listings again: a new one shows.
        ApiServer.Request add = new ApiServer.Request();
        // The request body nests the new record under "item", and its CentreId equals the
        // preference set in start.
        add.body = com.google.gson.JsonParser.parseString("{\"item\":{\"CentreId\":\"c1\",\"Title\":\"Cot\",\"Post\":\"Free.\"}}").getAsJsonObject();
        // The item is saved on the server without going through the screen, so it can only appear
        // after a reload.
        server.save("market", "saved").handle(add);
        // The refresh listener is held in a private SwipeRefreshLayout field, so reflection reads
        // it and calls onRefresh directly, as a pull gesture would.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.market_listing_refresh))).onRefresh();
        StandIn.await(() -> items.getText().toString().contains("Cot"));
        // Each entry is its title, a newline, then its post, with a blank line between entries, so
        // the new item follows the old one after "\n\n".
        assertEquals("Balance bike\nBarely used, $40.\n\nCot\nFree.", items.getText().toString());
    }
}
