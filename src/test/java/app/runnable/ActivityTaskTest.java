/*
 * Opens the tag-people picker from UploadActivity against the local ApiServer and checks its
 * search filter. Setup stores centre, user and staff type in PrefsHolder before the activity is
 * built. The test waits for the two people the server returns, then types into the search field
 * and idles the main looper so the adapter narrows.
 */
package app.runnable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.Pickers;
import au.com.dortelio.ui.tagpeople.TagPeopleActivity;
import au.com.dortelio.ui.upload.UploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** The tag-people search (a posted ActivityTask kind 5) keeps the people whose name holds the text. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTaskTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
        PrefsHolder.INSTANCE.putString("pref_user_id", "s1");
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandIn.stop(server);
    }

    @Test
    public void filtersTagPeople() throws Exception {
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        upload.findViewById(R.id.upload_tv_tag).performClick();
        // The tag tap starts TagPeopleActivity; Pickers.open gives that screen back as a live
        // activity, so the test can read mAdapter.
        TagPeopleActivity activity = (TagPeopleActivity) Pickers.open(upload);
        StandIn.await(() -> activity.mAdapter.getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.search_view_edt_search)).setText("ELI");
        // Runs the filtering posted on the main looper before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, activity.mAdapter.getItemCount());
        assertEquals("Eli Ford", activity.mAdapter.adapterItems.get(0).getName());
    }
}
