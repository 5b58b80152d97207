/*
 * Drives soft-keyboard editor actions through real widgets under Robolectric, against a local
 * ApiServer that StandIn starts before each test and stops after it. Setup stores the centre id
 * preference that the screens read. One test checks that Done on the kiosk's code field finishes
 * the kiosk activity. The other checks that Done in a SearchView reaches its listener, and that
 * Send on a poll's "other" field stores a trimmed vote, which is then read back from the server's
 * "votes" collection.
 */
package app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.view.postview.PostView;
import au.com.dortelio.ui.view.searchview.SearchView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/** Keyboard actions (the searches are in SearchFragmentsTest). */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActionsTest {
    /**
     * Server for the current test only: start assigns a fresh one and stop releases it, so no
     * records carry over from one test to the next.
     */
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

    /** Done on the kiosk's code field signs the staff PIN in: public mode ends. */
    @Test
    public void kioskCodeDoneSignsIn() throws Exception {
        AttendanceModeActivity kiosk = Robolectric.buildActivity(AttendanceModeActivity.class).setup().get();
        EditText code = kiosk.findViewById(R.id.attendance_edt_code);
        code.setText("1234");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Sign-in goes through the server, so the finish comes later; the assert after the wait
        // fails if the wait ended without the activity finishing.
        StandIn.await(kiosk::isFinishing);
        assertTrue(kiosk.isFinishing());
    }

    /** Done in a SearchView hands its text to the listener; Send in a poll's "other" field sends the vote. */
    @Test
    public void searchDoneAndPollSend() throws Exception {
        SearchView searchView = new SearchView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener hand back its result, because an inner
        // class can capture only effectively final locals.
        String[] searched = new String[1];
        searchView.setListener(new SearchView.SearchListener() {
            public void onSearch(String text) { searched[0] = text; }
            public void onSearchClosed() { }
        });
        // Done is sent straight to the inner EditText that getSearchView returns, so the listener
        // fires without a real keyboard.
        searchView.getSearchView().setText("lunch");
        searchView.getSearchView().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("lunch", searched[0]);

        PostView post = new PostView(RuntimeEnvironment.getApplication());
        // The post gets an empty MediaEntity before the handler runs, and the assertions below
        // look only at the stored "other" text.
        post.mMedia = new MediaEntity();
        EditText other = new EditText(RuntimeEnvironment.getApplication());
        // The surrounding spaces check trimming: " picnic " must be stored as "picnic".
        other.setText(" picnic ");
        new EditorActionHandler(post).onEditorAction(other, EditorInfo.IME_ACTION_SEND, null);
        // The vote is sent asynchronously, so the test waits for the collection to be non-empty
        // before it reads element 0.
        StandIn.await(() -> ((JsonArray) server.list("votes").handle(new ApiServer.Request())).size() > 0);
        assertEquals("picnic", ((JsonArray) server.list("votes").handle(new ApiServer.Request())).get(0).getAsJsonObject().get("other").getAsString());
    }
}
