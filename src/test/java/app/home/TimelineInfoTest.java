/*
 * Checks that TimelineInfoAdapter expands tapped groups into their child rows in a RecyclerView
 * hosted by a plain Robolectric activity. Two BaseEntity groups, each holding one HomePopupEntity
 * parsed by Gson, feed the adapter. The tap helper lays the list out before and after each click,
 * so there is a row view to click and the rows added by the expansion get views. The test then
 * reads each row's views through ResourceIds.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ResourceIds;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.littletikes.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineInfoTest {

    @Test
    public void tappedGroupsListTheLikersAndTheOutcomesWithTheirCup() {
        // setup() takes the activity through create, start and resume, so its resources and window
        // are ready before views are built on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        BaseEntity likes = new BaseEntity(activity.getString(R.string.title_likes), false);
        // Each child is parsed from JSON, so only the fields its row shows are set: name and user
        // type for the liker, info text for the outcome.
        likes.setChildList(new ArrayList<>(Arrays.asList(gson.fromJson("{\"_id\":\"u1\",\"username\":\"Ann Lee\",\"userType\":\"Parent\"}", HomePopupEntity.class))));
        BaseEntity outcomes = new BaseEntity("Outcomes", false);
        outcomes.setChildList(new ArrayList<>(Arrays.asList(gson.fromJson("{\"info\":\"Mastery\"}", HomePopupEntity.class))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TimelineInfoAdapter(activity, Arrays.asList(likes, outcomes)));
        activity.setContentView(list);

        // Order matters: expanding row 1 (outcomes) first gives likes 0, outcomes 1, outcome 2;
        // expanding row 0 then gives likes 0, liker 1, outcomes 2, outcome 3, which is the four
        // rows asserted below.
        tap(list, 1);
        tap(list, 0);

        assertEquals(4, list.getChildCount());
        View liker = list.getChildAt(1);
        assertEquals("Ann Lee", ((TextView) liker.findViewById(ResourceIds.item_timeline_info_tv_name)).getText().toString());
        // A liker row keeps the cup hidden.
        assertEquals(View.GONE, liker.findViewById(ResourceIds.item_timeline_info_imv_cup).getVisibility());
        View outcome = list.getChildAt(3);
        assertEquals("Mastery", ((TextView) outcome.findViewById(ResourceIds.item_timeline_info_tv_outcome)).getText().toString());
        // An outcome row shows the cup and hides the item_timeline_info_ll block instead.
        assertEquals(View.VISIBLE, outcome.findViewById(ResourceIds.item_timeline_info_imv_cup).getVisibility());
        assertEquals(View.GONE, outcome.findViewById(ResourceIds.item_timeline_info_ll).getVisibility());
    }

    /**
     * Exact 480 by 1600 specs make the RecyclerView create views for every row before the click.
     * Idling the main looper runs what the click posted, and the second measure and layout give
     * views to the rows the expansion added, so getChildAt can see them.
     */
    private static void tap(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
