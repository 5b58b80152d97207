package au.com.dortelio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.childlist.MenuAdapter;
import app.util.PrefsHolder;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import java.util.List;

import org.robolectric.Robolectric;

/** The staff side menu as staff use it: the section's header, then the row; the Intent the app started. */
public final class StaffMenu {

    /** As the session's staff member (pref_user_id, pref_centre_id), taps the row titled title in the section titled section. */
    public static Intent open(String section, String title) throws InterruptedException {
        PrefsHolder.INSTANCE.putString("pref_user_type", "staff");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.main_menu_rv);
        StandIn.await(() -> menu.getAdapter() != null);
        List<BaseEntity> sections = ((MenuAdapter) menu.getAdapter()).getParentList();
        int header = 0;
        while (!(sections.get(header) instanceof DiaryEntity && section.equals(((DiaryEntity) sections.get(header)).getTitle()))) header++;
        int row = 0;
        while (!title.equals(((DiaryEntity) sections.get(header).getChildList().get(row)).getTitle())) row++;
        tap(menu, header);
        tap(menu, header + 1 + row);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void tap(RecyclerView menu, int position) {
        menu.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 500, 8000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
