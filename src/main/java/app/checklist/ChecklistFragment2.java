package app.checklist;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.BaseFragment;
import app.api.ApiClientFactory;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.PrefsHolder;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.checklist.ChecklistActivity;

/**
 * The staff's checklists of one day (calendar), filtered by filterType (0 all, 1 by due time).
 * The toolbar (ChecklistToolbarClickListener): the previous and next day, the filter menu and log
 * out. The list: grouped by type (ChecklistTypeAdapter), or by due time in one list
 * (ChecklistSummaryAdapter); a row (ClickDispatcher2 kind 4) opens the checklist.
 */
public final class ChecklistFragment2 extends BaseFragment implements ChecklistView, BoardItemListener {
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
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setImageResource(R.drawable.ic_action_filter);
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_right)).setImageResource(R.drawable.ic_action_forward);
        ((TextView) findViewCached(R.id.toolbar_tv_portfolio)).setText(R.string.log_out);
        findViewCached(ResourceIds.toolbar_btn_filter).setVisibility(View.VISIBLE);
        findViewCached(R.id.toolbar_tv_portfolio).setVisibility(View.VISIBLE);
        findViewCached(ResourceIds.toolbar_btn_filter).setOnClickListener(new ChecklistToolbarClickListener(this, 0));
        findViewCached(R.id.toolbar_tv_portfolio).setOnClickListener(new ChecklistToolbarClickListener(this, 1));
        findViewCached(ResourceIds.toolbar_btn_left).setOnClickListener(new ChecklistToolbarClickListener(this, 2));
        findViewCached(ResourceIds.toolbar_btn_right).setOnClickListener(new ChecklistToolbarClickListener(this, 3));
        loadChecklists();
    }

    /** Loads the checklists of the calendar's day. */
    public void loadChecklists() {
        String date = date();
        ((TextView) findViewCached(ResourceIds.toolbar_txt_title)).setText(date);
        SharedPreferences prefs = PrefsHolder.prefs;
        showProgress();
        new ApiClientFactory().service.getChecklist(prefs.getString("pref_centre_id", ""), prefs.getString("pref_user_id", ""),
                prefs.getString("pref_user_tkn", ""), "", date).enqueue(new ChecklistCallback(presenter));
    }

    private String date() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public void reloadList() {
        loadChecklists();
    }

    @Override
    public void showChecklist(List<ChecklistEntity> items) {
        this.checklists = items;
        if (items == null) return;
        RecyclerView list = (RecyclerView) findViewCached(ResourceIds.checklist_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        if (filterType == 1) {
            List<ChecklistEntity> byDue = new ArrayList<>(items);
            byDue.sort(Comparator.comparing(ChecklistEntity::getDue, Comparator.nullsLast(Comparator.naturalOrder())));
            list.setAdapter(new ChecklistSummaryAdapter(this, byDue, date()));
            return;
        }
        Map<String, BaseEntity> groups = new LinkedHashMap<>();
        for (ChecklistEntity item : items) {
            groups.computeIfAbsent(item.getListType(), type -> new BaseEntity(type, false)).getChildList().add(item);
        }
        list.setAdapter(new ChecklistTypeAdapter(this, new ArrayList<>(groups.values()), date()));
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        ChecklistEntity checklist = (ChecklistEntity) item;
        ((ChecklistActivity) requireActivity()).openChecklist(checklist.getId(), checklist.getListType(), date());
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
