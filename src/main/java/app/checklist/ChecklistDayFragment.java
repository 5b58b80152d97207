/*
 * Shared state is calendar, filterType and date. loadChecklists derives date from calendar and
 * sends the request with ChecklistCallback, which holds the presenter that this fragment attaches
 * to. showChecklist and onItemClick read date and filterType, so a change to calendar only shows
 * on the next load, while a change to filterType only shows on the next list shown.
 */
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
 * The staff's checklists of one day (calendar), filtered by filterType (0 all, 1 those with a due
 * time), grouped by type (ChecklistTypeAdapter; a row, through ClickDispatcher2 kind 4, opens its
 * checklist). The toolbar (ChecklistToolbarClickListener): the previous and next day, the filter
 * menu and log out.
 */
public final class ChecklistDayFragment extends BaseFragment implements ChecklistView, BoardItemListener {
    public static int DEFAULT_INDEX = 0;
    /**
     * Starts at the current time, so the first load is today's checklists.
     */
    public Calendar calendar = Calendar.getInstance();
    public int filterType;
    /**
     * The last unfiltered answer; null before the first one arrives.
     */
    public List<ChecklistEntity> checklists;
    /**
     * The yyyy-MM-dd day of the last load; it is passed to the adapter and to openChecklist, so
     * rows open in the day they were loaded for.
     */
    public String date;
    public final ChecklistPresenter presenter = new ChecklistPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checklist_list;
    }

    @Override
    public void setupView() {
        // Attached before the first load so the presenter has a view when the answer arrives.
        presenter.attachView(this);
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_filter)).setImageResource(R.drawable.ic_action_filter);
        ((ImageButton) findViewCached(ResourceIds.toolbar_btn_right)).setImageResource(R.drawable.ic_action_forward);
        ((TextView) findViewCached(R.id.toolbar_tv_portfolio)).setText(R.string.log_out);
        findViewCached(ResourceIds.toolbar_btn_filter).setVisibility(View.VISIBLE);
        findViewCached(R.id.toolbar_tv_portfolio).setVisibility(View.VISIBLE);
        // The listener kinds: 0 the filter menu, 1 log out, 2 the previous day, 3 the next day.
        findViewCached(ResourceIds.toolbar_btn_filter).setOnClickListener(new ChecklistToolbarClickListener(this, 0));
        findViewCached(R.id.toolbar_tv_portfolio).setOnClickListener(new ChecklistToolbarClickListener(this, 1));
        findViewCached(ResourceIds.toolbar_btn_left).setOnClickListener(new ChecklistToolbarClickListener(this, 2));
        findViewCached(ResourceIds.toolbar_btn_right).setOnClickListener(new ChecklistToolbarClickListener(this, 3));
        ((RecyclerView) findViewCached(R.id.checklist_recycler_view)).setLayoutManager(new LinearLayoutManager(getContext()));
        loadChecklists();
    }

    /** Loads the checklists of the calendar's day. */
    public void loadChecklists() {
        // Locale.US keeps the digits ASCII whatever the device language.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        ((TextView) findViewCached(ResourceIds.toolbar_txt_title)).setText(date);
        SharedPreferences prefs = PrefsHolder.prefs;
        showProgress();
        // Missing preference keys send empty strings.
        new ApiClientFactory().service.getChecklist(prefs.getString("pref_centre_id", ""), prefs.getString("pref_user_id", ""),
                prefs.getString("pref_user_tkn", ""), "", date).enqueue(new ChecklistCallback(presenter));
    }

    public void reloadList() {
        loadChecklists();
    }

    @Override
    public void showChecklist(List<ChecklistEntity> items) {
        // Stored before the null check, so a null answer also clears the previous list.
        this.checklists = items;
        RecyclerView list = (RecyclerView) findViewCached(R.id.checklist_recycler_view);
        // A list that answers after the page was left (a checklist opened over it) is not shown.
        if (items == null || list == null) return;
        // LinkedHashMap keeps the types in the order they first appear. Items of types A, B, A
        // give group A with two rows and then group B with one.
        Map<String, BaseEntity> types = new LinkedHashMap<>();
        for (ChecklistEntity item : items) {
            // With filter 1, a due time that is null or empty drops the item, and a type whose
            // items all drop gets no header.
            if (filterType == 1 && (item.getDue() == null || item.getDue().isEmpty())) continue;
            if (!types.containsKey(item.getListType())) types.put(item.getListType(), new BaseEntity(item.getListType(), false));
            types.get(item.getListType()).getChildList().add(item);
        }
        // A new adapter on every answer, built with the date current now.
        list.setAdapter(new ChecklistTypeAdapter(this, new ArrayList<>(types.values()), date));
    }

    /** A checklist's row opens it. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        // Rows come from the adapter's child lists, so the item is a ChecklistEntity.
        ChecklistEntity checklist = (ChecklistEntity) item;
        ((ChecklistActivity) getBaseActivity()).openChecklist(checklist.getId(), checklist.getListType(), date);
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
