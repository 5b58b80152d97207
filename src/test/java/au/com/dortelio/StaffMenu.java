package au.com.dortelio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.childlist.MenuAdapter;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.FormBuilderEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.main.MainActivity;

import java.util.List;

/** The side menu as its users use it: the section's header, then the row; the Intent the app started. */
public final class StaffMenu {

    /** Logged in as Anna (staff), taps the row titled title in the section titled section. */
    public static Intent open(String section, String title) throws InterruptedException {
        return open(StandIn.logIn("anna@example.org", "anna-pass"), section, title);
    }

    /** On the main screen's side menu, taps the row titled title (a form's name, for a form) in the section titled section. */
    public static Intent open(MainActivity main, String section, String title) throws InterruptedException {
        RecyclerView menu = main.findViewById(R.id.main_menu_rv);
        StandIn.await(() -> menu.getAdapter() != null);
        List<BaseEntity> sections = ((MenuAdapter) menu.getAdapter()).getParentList();
        int header = 0;
        while (!(sections.get(header) instanceof DiaryEntity && section.equals(((DiaryEntity) sections.get(header)).getTitle()))) header++;
        int row = 0;
        while (!title.equals(title(sections.get(header).getChildList().get(row)))) row++;
        tap(menu, header);
        tap(menu, header + 1 + row);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String title(BaseEntity row) {
        return row instanceof FormBuilderEntity ? ((FormBuilderEntity) row).getFormName() : row instanceof DiaryEntity ? ((DiaryEntity) row).getTitle() : null;
    }

    private static void tap(RecyclerView menu, int position) {
        menu.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 500, 8000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
