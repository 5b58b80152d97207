package app.checklist;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.adapter.BaseFragment;
import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.littletikes.R;

/**
 * The staff's checklists of one day (calendar), filtered by filterType (0 all, 1 by due time).
 * Its list (ChecklistTypeAdapter), toolbar actions (ChecklistToolbarClickListener) and row clicks
 * come with the click dispatchers.
 */
public final class ChecklistFragment2 extends BaseFragment implements ChecklistView {
    public static int DEFAULT_INDEX = 0;
    public Calendar calendar = Calendar.getInstance();
    public int filterType;
    public List<ChecklistEntity> checklists;
    public final ChecklistPresenter presenter = new ChecklistPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checklist_list;
    }

    @Override
    public void setupView() {
        presenter.attachView(this);
        loadChecklists();
    }

    /** Loads the checklists of the calendar's day. */
    public void loadChecklists() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        ((TextView) findViewCached(ResourceIds.toolbar_txt_title)).setText(date);
        SharedPreferences prefs = PrefsHolder.prefs;
        showProgress();
        new ApiClientFactory().service.getChecklist(prefs.getString("pref_centre_id", ""), prefs.getString("pref_user_id", ""),
                prefs.getString("pref_user_tkn", ""), "", date).enqueue(new ChecklistCallback(presenter));
    }

    public void reloadList() {
        loadChecklists();
    }

    @Override
    public void showChecklist(List<ChecklistEntity> items) {
        this.checklists = items;
    }

    @Override
    public void showChecklistItem(ChecklistEntity item) {
    }

    @Override
    public void showSaveResult(boolean refresh) {
    }

    @Override
    public void onActionCompleted() {
    }

    @Override
    public void submitChecklist() {
    }

    @Override
    public void showError() {
        showMessage(R.string.injury_report_media_fails);
    }
}
