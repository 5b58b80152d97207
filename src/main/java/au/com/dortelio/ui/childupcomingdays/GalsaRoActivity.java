/*
 * Pages through a child's attendance reports for the selected direction, upcoming or previous, and
 * appends each page to reports. The two toolbar buttons restart at page 0. Scrolling to the bottom
 * fetches page + 1 until a short page sets lastPage. Row taps reach onItemClick, which either
 * toggles one report's checked flag or, when the view is the adapter's signView, starts the
 * sign-off. The sign-off is a comment dialog whose submit hands the signature, report and comment
 * to SignatureUploadClickListener.
 */
package au.com.dortelio.ui.childupcomingdays;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.SignatureUploadClickListener;
import app.listener.BoardItemListener;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;
import au.com.dortelio.ui.view.CustomEditText;
import au.com.dortelio.ui.view.SignatureView;
import childupcomingdays.UpcomingDaysAdapter;
import childupcomingdays.UpcomingDaysPresenter;
import childupcomingdays.UpcomingDaysView;

import java.util.ArrayList;
import java.util.List;

/**
 * A child's upcoming or previous attendance days (intent_injury_child, named by
 * intent_injury_child_name), a page at a time; a previous day is signed off with the parent's
 * signature and an optional comment.
 * The rows are UpcomingDaysAdapter's: a row tap (ItemClickListener) opens its signature panel, whose
 * submit (ClickAction type 1) reaches onItemClick with the panel.
 */
public class GalsaRoActivity extends BaseViewModelActivity<UpcomingDaysView, UpcomingDaysPresenter> implements UpcomingDaysView, BoardItemListener {

    /**
     * Holds the localized label of the selected button; loadReports compares it with the upcoming
     * string to choose the value sent to the API.
     */
    public String attendanceType;
    /**
     * This one list is refilled in place, and every adapter is built or refreshed from it.
     */
    public final List<ReportEntity> reports = new ArrayList<>();
    /**
     * The page last requested; the scroll listener asks for the one after it.
     */
    public int page;
    public boolean lastPage;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_upcoming_days;
    }

    @Override
    public Class<UpcomingDaysPresenter> getViewModelClass() {
        return UpcomingDaysPresenter.class;
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("intent_injury_child_name");
        ((TextView) findCachedViewById(R.id.toolbar_txt_title)).setText(name != null ? name : getString(R.string.title_upcoming_days));
        findCachedViewById(R.id.upcoming_days_btn_upcoming).setOnClickListener(this);
        findCachedViewById(R.id.upcoming_days_btn_previous).setOnClickListener(this);
        recyclerView = (RecyclerView) findCachedViewById(R.id.upcoming_days_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // canScrollVertically(1) being false means the end of the list is reached. The dy
                // > 0 check skips upward scrolls and the zero-distance call made after a layout.
                if (!list.canScrollVertically(1) && !lastPage && dy > 0) {
                    loadReports(page + 1);
                }
            }
        });
        showAttendance(R.string.upcoming_attendance);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.upcoming_days_btn_upcoming) {
            showAttendance(R.string.upcoming_attendance);
        } else if (view.getId() == R.id.upcoming_days_btn_previous) {
            showAttendance(R.string.previous_attendance);
        } else {
            super.onClick(view);
        }
    }

    private void showAttendance(int type) {
        attendanceType = getString(type);
        findCachedViewById(R.id.upcoming_days_btn_upcoming).setSelected(type == R.string.upcoming_attendance);
        findCachedViewById(R.id.upcoming_days_btn_previous).setSelected(type == R.string.previous_attendance);
        loadReports(0);
    }

    public void loadReports(int page) {
        this.page = page;
        showLoading();
        // The child id is read from the intent on each request, and the direction is sent as
        // either upcoming or previous.
        getPresenter().loadReports(getIntent().getStringExtra("intent_injury_child"),
                attendanceType.equals(getString(R.string.upcoming_attendance)) ? "upcoming" : "previous", page);
    }

    @Override
    public void showReports(List<ReportEntity> list, boolean isLoadMore) {
        hideLoading();
        // A first page replaces the list, and a later page is appended to it.
        if (!isLoadMore) {
            reports.clear();
        }
        if (list != null) {
            reports.addAll(list);
        }
        // A null or short page ends paging. For example, if PAGE_SIZE were 10, a page of 7 would
        // set lastPage and the scroll listener would stop loading.
        lastPage = list == null || list.size() < UpcomingDaysPresenter.PAGE_SIZE;
        // A new adapter is built for a first page, or when none is set yet. A further page hands
        // the grown list to the existing adapter and redraws every row.
        if (!isLoadMore || recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new UpcomingDaysAdapter(this, attendanceType, reports));
        } else {
            ((UpcomingDaysAdapter) recyclerView.getAdapter()).setItems(reports);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** A tap on a day opens (or closes) its signature panel; only one day has it open. The panel's submit (ClickAction type 1) hands the panel. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        // The adapter's signView is the open panel, so a click coming from it is the panel's
        // submit, not a row tap.
        if (view == ((UpcomingDaysAdapter) recyclerView.getAdapter()).signView) {
            onItemClicked(item, view, position);
            return;
        }
        // Only the row's front view toggles the panel; clicks on other views in the row are
        // ignored.
        if (view.getId() != R.id.item_upcoming_view_front) {
            return;
        }
        for (ReportEntity report : reports) {
            // The tapped report flips its state and every other report is unchecked, so tapping
            // the same row again closes its panel.
            report.setChecked(report == item && !report.isChecked());
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** The panel's submit: with the confirmation ticked, a dialog takes a comment and sends the signature. */
    public void onItemClicked(Object item, View signView, int position) {
        // The agreement box on the panel must be ticked before the comment dialog opens.
        if (!((CheckBox) signView.findViewById(R.id.item_upcoming_days_cb_agreement)).isChecked()) {
            showMessage(R.string.upcoming_confirm_first);
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_upcoming_sign_off, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content).show();
        // The listener receives the panel's SignatureView, the report, the comment field and the
        // dialog.
        content.findViewById(R.id.dialog_upcoming_btn_submit).setOnClickListener(new SignatureUploadClickListener(
                (SignatureView) signView.findViewById(R.id.item_upcoming_days_sv), this, (ReportEntity) item,
                (CustomEditText) content.findViewById(R.id.dialog_upcoming_edt_comment), dialog));
    }

    /** After a sign-off: its panel closes, and a signed day shows its signature (no prompt). */
    @Override
    public void showSignatureResult(boolean result) {
        hideLoading();
        showMessage(result ? R.string.msg_not_attendance_success : R.string.err_not_attendance_fails);
        if (result) {
            // Only a success closes the panels; after a failure the checked report stays open.
            for (ReportEntity report : reports) report.setChecked(false);
        }
        // Redraws in both cases; an adapter is set by now, since a sign-off can only start from a
        // loaded row.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError() {
        showMessage(R.string.err_not_attendance_fails);
    }
}
