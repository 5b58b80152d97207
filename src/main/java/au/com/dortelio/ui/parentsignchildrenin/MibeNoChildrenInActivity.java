/*
 * Runs the parent sign-in screen over two AttendanceModeAdapter lists: the children list, held in
 * medicationAdapter, and the medication-applied list. Taps in both reach onItemClick. initData
 * wires the buttons to ParentSignInClickListener kinds 0 to 2 and the medication checkbox to
 * OptionCheckedChangeListener, then asks ReportPresenter for the children. showReports fills the
 * first list and keeps a copy in appPreferences.reports, which showMedicationSelection later gives
 * to the second list. The submission's outcome comes back through showReport.
 */
package au.com.dortelio.ui.parentsignchildrenin;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.AppPreferences;
import app.attendance.AttendanceModeAdapter;
import app.attendance.OptionCheckedChangeListener;
import app.listener.BoardItemListener;
import app.parentsignin.ParentSignInClickListener;
import app.parentsignin.ReportPresenter;
import app.parentsignin.ReportView;
import app.util.DialogHelper;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseViewModelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent signs their children in or out: ticks the children, notes sunscreen, medication, a
 * comment, the estimated pickup and who picks up, and signs; the signature is uploaded and the
 * sign-in (or, with the sign-in button selected, the sign-out) is sent with its URL.
 */
public class MibeNoChildrenInActivity extends BaseViewModelActivity<ReportView, ReportPresenter> implements ReportView, BoardItemListener {

    /**
     * Adapter of parent_attendance_rv_children; its selectedChildren are the children ticked
     * there.
     */
    public AttendanceModeAdapter medicationAdapter;
    /**
     * Keeps the loaded reports between showReports and showMedicationSelection.
     */
    public AppPreferences appPreferences = new AppPreferences();

    @Override
    public int getLayoutId() {
        return R.layout.activity_parent_sign_children_in;
    }

    @Override
    public Class<ReportPresenter> getViewModelClass() {
        return ReportPresenter.class;
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        ((TextView) findCachedViewById(R.id.toolbar_txt_title)).setText(R.string.title_parent_sign_children_in);
        medicationAdapter = new AttendanceModeAdapter(this, null);
        medicationAdapter.callback = this;
        setUpList(R.id.parent_attendance_rv_children, medicationAdapter);
        // This second adapter is reached afterwards only through its RecyclerView's getAdapter().
        AttendanceModeAdapter applied = new AttendanceModeAdapter(this, null);
        applied.callback = this;
        setUpList(R.id.parent_attendance_rv_medication_applied, applied);
        findCachedViewById(R.id.parent_signature_btn_sign_in).setOnClickListener(this);
        findCachedViewById(R.id.parent_signature_btn_clear_pickup).setOnClickListener(new ParentSignInClickListener(this, 0));
        findCachedViewById(R.id.parent_signature_btn_submit).setOnClickListener(new ParentSignInClickListener(this, 1));
        findCachedViewById(R.id.parent_signature_edt_estimate_pickup).setOnClickListener(new ParentSignInClickListener(this, 2));
        ((CompoundButton) findCachedViewById(R.id.parent_attendance_cb_medication)).setOnCheckedChangeListener(new OptionCheckedChangeListener(this));
        // Loading is shown before the request and hidden in showReports.
        showLoading();
        getPresenter().loadChildren();
    }

    private void setUpList(int id, AttendanceModeAdapter adapter) {
        RecyclerView list = (RecyclerView) findCachedViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    public ReportPresenter createPresenter() {
        return getPresenter();
    }

    /** The sign-in button switches between signing in and (selected) signing out. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.parent_signature_btn_sign_in) {
            view.setSelected(!view.isSelected());
            ((TextView) view).setText(view.isSelected() ? R.string.parent_sign_out : R.string.parent_sign_in);
        } else {
            super.onClick(view);
        }
    }

    /** A tap on a child (in either list) ticks or unticks it. */
    @Override
    public void onItemClick(Object item, View view, int position) {
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.parent_attendance_rv_medication_applied);
        // The list is chosen by whether the tapped view sits inside the medication-applied list; a
        // null view, or one anywhere else, counts as the children list.
        AttendanceModeAdapter adapter = view != null && applied.findContainingViewHolder(view) != null ? (AttendanceModeAdapter) applied.getAdapter() : medicationAdapter;
        // remove returns false when the item was not ticked, so it is added: a first tap on a
        // child ticks it, and a second tap removes it again.
        if (!adapter.selectedChildren.remove(item)) {
            adapter.selectedChildren.add((ReportEntity) item);
        }
        // Only the tapped row is redrawn, at the position the adapter reported.
        adapter.notifyItemChanged(position);
    }

    /** The medication list: which of the parent's children the medication is for. */
    public void showMedicationSelection(boolean show) {
        RecyclerView applied = (RecyclerView) findCachedViewById(R.id.parent_attendance_rv_medication_applied);
        ((AttendanceModeAdapter) applied.getAdapter()).setItems(appPreferences.reports);
        applied.getAdapter().notifyDataSetChanged();
        applied.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReports(List<ReportEntity> reports) {
        hideLoading();
        // Copied so that later changes to the passed list don't reach the saved one; null becomes
        // an empty list here.
        appPreferences.reports = reports == null ? new ArrayList<>() : new ArrayList<>(reports);
        medicationAdapter.setItems(reports);
        medicationAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<? extends BaseEntity> items) {
    }

    /** The answer to the sign-in or sign-out; its OK (DialogClickListener(this), kind 5) leaves the screen. */
    @Override
    public void showReport(BaseEntity report) {
        // Only a result of exactly "recorded" counts as success; a null report or any other result
        // shows the failure message.
        if (report != null && "recorded".equals(report.getResult())) {
            DialogHelper.showConfirmDialog(this, null, getString(R.string.msg_not_attendance_success), getString(android.R.string.ok), null, new app.attendance.DialogClickListener(this), null, false);
        } else {
            showMessage(R.string.err_not_attendance_fails);
        }
    }

    @Override
    public void showError() {
        // Uses the same message as a rejected sign-in.
        showMessage(R.string.err_not_attendance_fails);
    }
}
