package au.com.dortelio.ui.postdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PostDetailScreenTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        PrefsHolder.INSTANCE.putString("pref_user_id", "p1");
        PrefsHolder.INSTANCE.putString("pref_user_name", "Carla");
        PrefsHolder.INSTANCE.putString("pref_user_tkn", "t");
        PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** P4-J10: the post opens from its id, a comment is sent and shows after the reload. */
    @Test
    public void showsPostAndSendsComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("intent_post_media", "m1");
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.post_detail_tv_title);
        StandIn.await(() -> title.length() > 0);
        assertEquals("Welcome back", title.getText().toString());

        ((EditText) screen.findViewById(R.id.post_detail_edt_comment)).setText("Lovely!");
        screen.findViewById(R.id.post_detail_btn_send).performClick();
        TextView comments = screen.findViewById(R.id.post_detail_tv_comments);
        StandIn.await(() -> comments.length() > 0);
        assertEquals("Carla: Lovely!", comments.getText().toString());
        assertTrue(((EditText) screen.findViewById(R.id.post_detail_edt_comment)).getText().toString().isEmpty());
    }
}
