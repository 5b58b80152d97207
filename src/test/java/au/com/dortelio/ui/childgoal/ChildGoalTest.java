/*
 * Checks that a child's goals appear as ViewPager pages. The test opens the goal screen for child
 * k1, waits for the pager and a page's title view, and reads the first page's title and period. It
 * then follows that page's posts link to the main timeline. The server is started and stopped
 * inside the test with try/finally, so it is stopped even when an assertion fails.
 */
package au.com.dortelio.ui.childgoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.PrefsHolder;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.childgoal.goals.ChildGoalActivity;
import au.com.dortelio.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChildGoalTest {

    @Test
    public void childGoalsArePagesOfTheGoalScreen() throws Exception {
        ApiServer server = StandIn.start();
        try {
            PrefsHolder.INSTANCE.putString("pref_centre_id", "c1");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildGoalActivity.class).putExtra("intent_injury_child", "k1");
            ChildGoalActivity activity = Robolectric.buildActivity(ChildGoalActivity.class, open).setup().get();
            ViewPager pager = activity.findViewById(R.id.child_goal_view_pager);
            // Both conditions are needed: the adapter is set once the goals load, and the title
            // view exists only after a page has been created.
            StandIn.await(() -> pager.getAdapter() != null && activity.findViewById(R.id.child_goal_tv_title) != null);
            // The server holds two goals for this child, one page each.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("Dress without help", ((TextView) pager.getChildAt(0).findViewById(R.id.child_goal_tv_title)).getText().toString());
            assertEquals("2026-02-02 - 2026-04-24", ((TextView) pager.getChildAt(0).findViewById(R.id.child_goal_tv_period)).getText().toString());
            // The goal's posts (ClickDispatcher2 kind 6): the main timeline filtered by the goal.
            pager.getChildAt(0).findViewById(R.id.child_goal_tv_posts).performClick();
            Intent posts = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), posts.getComponent().getClassName());
            // The filter extra is "goal_" followed by the goal id g1, so the main timeline is
            // limited to that goal's posts.
            assertEquals("goal_g1", posts.getStringExtra("intent_timeline_filter"));
        } finally {
            StandIn.stop(server);
        }
    }
}
