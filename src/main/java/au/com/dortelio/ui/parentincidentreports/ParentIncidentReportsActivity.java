/*
 * Shows the parent a single incident report and sends their signature. initData attaches this
 * screen to the presenter, takes the id from the intent as the filter, and sets byChild from
 * whether the name extra is present. The presenter's answer returns through showReports, which
 * puts the first report of a non-empty list in the container. The toolbar's check is then routed
 * to that fragment.
 */
package au.com.dortelio.ui.parentincidentreports;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.injury.InjuryDetailFragment;

import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;

import java.util.List;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.board.RefreshListener;

/**
 * An incident report sent to the parent (its id in intent_injury_child; from the child menu, which
 * adds intent_injury_child_name, the child's id and its first report): shown in
 * InjuryDetailFragment, where the parent signs the acknowledgement; the toolbar's check sends it.
 * Pull-to-refresh (parent_incident_reports_srl) is RefreshListener kind 9.
 */
public final class ParentIncidentReportsActivity extends BaseActivity implements ParentIncidentReportsPresenter.View {

    public static final int DEFAULT_CODE = 0;

    public final ParentIncidentReportsPresenter presenter = new ParentIncidentReportsPresenter();
    /**
     * The id handed to the presenter; empty when the intent has none, so both id parameters of the
     * request go empty.
     */
    public String currentFilter = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_parent_incident_reports;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((SwipeRefreshLayout) findViewById(R.id.parent_incident_reports_srl)).setOnRefreshListener(new RefreshListener(this));
        // Attached before load; the presenter drops its answers while no view is attached.
        presenter.attachView(this);
        ((TextView) findViewById(R.id.toolbar_txt_title)).setText(R.string.title_incident_reports);
        // Made visible so the acknowledgement can be sent through onClick.
        findViewById(R.id.toolbar_btn_right).setVisibility(View.VISIBLE);
        String report = getIntent().getStringExtra("intent_injury_child");
        currentFilter = report != null ? report : "";
        // The extra's presence, not its value, decides byChild, which must be set before load
        // reads it.
        presenter.byChild = getIntent().hasExtra("intent_injury_child_name");
        presenter.load(currentFilter);
    }

    public ParentIncidentReportsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showReports(List<InjuryEntity> reports) {
        // An empty list shows the same message as a failure and leaves the container as it was.
        if (reports.isEmpty()) {
            showMessage(R.string.err_event_cant_response);
            return;
        }
        InjuryDetailFragment fragment = new InjuryDetailFragment();
        Bundle arguments = new Bundle();
        // Only the first report is shown; with byChild, that is the first of the child's reports.
        arguments.putSerializable("INTENT_INJURY_REPORT", reports.get(0));
        fragment.setArguments(arguments);
        // commitNow makes the fragment findable at once, so a check tapped right after finds it in
        // onClick.
        getSupportFragmentManager().beginTransaction().replace(R.id.parent_incident_reports_container, fragment).commitNow();
    }

    /** The toolbar's check sends the parent's signed acknowledgement. */
    @Override
    public void onClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.parent_incident_reports_container);
        // Any other click, or the check tapped before a report has arrived, goes to the base
        // handling.
        if (view.getId() == R.id.toolbar_btn_right && fragment instanceof InjuryDetailFragment) {
            ((InjuryDetailFragment) fragment).submitSignature();
            return;
        }
        super.onClick(view);
    }

    @Override
    public void showError() {
        showMessage(R.string.err_event_cant_response);
    }
}
