package app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.RoomFilterAdapter;
import app.service.ResourceIds;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** List-row taps routed through ClickDispatcher and ClickDispatcher2. */
@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Kind 0: the visitor picker keeps one selection; a tap moves it. */
    @Test
    public void visitorPickerKeepsOneSelection() {
        UserEntity ann = new UserEntity();
        ann.setId("u1");
        UserEntity ben = new UserEntity();
        ben.setId("u2");
        AttendanceVisitorAdapter adapter = new AttendanceVisitorAdapter(activity, new ArrayList<>(Arrays.asList(ann, ben)));
        RecyclerView list = laidOut(adapter);
        list.getChildAt(0).findViewById(ResourceIds.item_attendance_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(ResourceIds.item_attendance_ll).performClick();
        assertEquals(Arrays.asList(ben), adapter.users);
        assertTrue(ben.isChecked());
        assertFalse(ann.isChecked());
    }

    /** Kind 11: a room in the home feed's filter list goes to its selection listener. */
    @Test
    public void roomFilterTapReachesListener() {
        RoomEntity[] picked = new RoomEntity[1];
        RoomEntity wombats = new RoomEntity("r2", "Wombats");
        RoomFilterAdapter adapter = new RoomFilterAdapter(new ArrayList<>(Arrays.asList(wombats)), new RoomFilterAdapter.RoomSelectionListener() {
            @Override
            public void onRoomClick(RoomEntity roomEntity) {
                picked[0] = roomEntity;
            }

            @Override
            public void onRoomLongClick(RoomEntity roomEntity) {
            }
        });
        laidOut(adapter).getChildAt(0).findViewById(R.id.text_filter).performClick();
        assertEquals(wombats, picked[0]);
    }

    /** ClickDispatcher2 kind 1: a settings listing row hands its entity to the screen's listener. */
    @Test
    public void settingsRowTapReachesListener() {
        Object[] picked = new Object[1];
        SettingEntity setting = new SettingEntity();
        SettingsListingAdapter adapter = new SettingsListingAdapter(activity, new ArrayList<>(Arrays.asList(setting)),
                (item, view, position) -> picked[0] = item);
        laidOut(adapter).getChildAt(0).findViewById(ResourceIds.item_listing_ll).performClick();
        assertEquals(setting, picked[0]);
    }
}
