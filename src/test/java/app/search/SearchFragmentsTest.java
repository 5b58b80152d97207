/*
 * Runs the three search fragments inside one MainActivity against the local ApiServer, with a
 * centre id in PrefsHolder. The search helper shows a fragment, types the query, fires the
 * keyboard's Done action on the field and waits until the results view has text, which it returns.
 * The test checks the text each fragment builds from the server's answer for posts, children and
 * contacts.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.BaseFragment;
import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() throws InterruptedException {
        StandIn.stop(server);
    }

    /**
     * Used for each fragment in turn on the same MainActivity. Idling after showFragment makes the
     * fragment's view ready, so requireView does not throw.
     */
    private String search(MainActivity main, BaseFragment fragment, String query) throws Exception {
        main.showFragment(fragment, false);
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = fragment.requireView().findViewById(R.id.search_edt_query);
        field.setText(query);
        // Simulates pressing Done on the keyboard, the action the test relies on to start the
        // search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView results = fragment.requireView().findViewById(R.id.search_tv_results);
        // Polls length(), so an empty view means the answer has not arrived yet.
        StandIn.await(() -> results.length() > 0);
        return results.getText().toString();
    }

    /** The searches, from Done on the keyboard: posts by words, children and staff by name. */
    @Test
    public void searches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostSearchFragment posts = new PostSearchFragment();
        assertEquals("Welcome back", search(main, posts, "term"));
        ChildSearchFragment children = new ChildSearchFragment();
        assertEquals("Eli Ford", search(main, children, "eli"));
        ContactSearchFragment contacts = new ContactSearchFragment();
        // The contact result is expected to join the name and the e-mail with a single space.
        assertEquals("Ben Cole ben@example.org", search(main, contacts, "ben"));
    }
}
