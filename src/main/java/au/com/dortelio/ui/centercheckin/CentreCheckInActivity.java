/*
 * Wires the check-in controls to CentreCheckInClickListener by kind and asks the server for the
 * staff member's current status, handing the reply to the presenter through CheckInStatusCallback.
 * The presenter is attached first, so it has this view before any reply arrives. onCheckedChanged,
 * onDutyChanged and showError are this activity's side of CentreCheckInView.
 */
package au.com.dortelio.ui.centercheckin;

import android.os.Bundle;

import app.api.ApiClientFactory;
import app.service.ResourceIds;
import app.ui.centercheckin.CentreCheckInClickListener;
import app.ui.centercheckin.CentreCheckInPresenter;
import app.ui.centercheckin.CentreCheckInView;
import app.ui.centercheckin.CheckInStatusCallback;
import app.util.UserSession;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CustomClickTextView;

/**
 * A staff member checks in to or out of the centre, and signs in as the responsible person with a
 * signature.
 */
public class CentreCheckInActivity extends BaseActivity implements CentreCheckInView {

    public static int CLASS_MARKER;

    private final CentreCheckInPresenter presenter = new CentreCheckInPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_centre_check_in;
    }

    public CentreCheckInPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.attachView(this);
        findCachedViewById(ResourceIds.centre_check_in_btn_submit).setOnClickListener(new CentreCheckInClickListener(this, 0));
        // Kind 0 is the check-in/out button. The agreement box and the signature view share kind
        // 1, and the responsible-person sign-in is kind 2.
        findCachedViewById(ResourceIds.centre_check_in_cb_agreement).setOnClickListener(new CentreCheckInClickListener(this, 1));
        findCachedViewById(ResourceIds.centre_check_in_sv).setOnClickListener(new CentreCheckInClickListener(this, 1));
        findCachedViewById(ResourceIds.centre_check_in_btn_rp_sign_in).setOnClickListener(new CentreCheckInClickListener(this, 2));
        // The responsible-person button starts disabled; nothing in this class enables it.
        findCachedViewById(ResourceIds.centre_check_in_btn_rp_sign_in).setEnabled(false);
        showLoading();
        // The ids and token come from UserSession, and enqueue sends the request without blocking
        // the UI thread while the loading indicator shows.
        new ApiClientFactory().service.getCentreStatus(UserSession.getCentreId(), UserSession.getStaffId(), UserSession.getToken())
                .enqueue(new CheckInStatusCallback(presenter));
    }

    @Override
    public void onCheckedChanged(boolean checkin, boolean loaded) {
        // checkin is the current state, so a checked-in member sees the next action: checkin=true
        // gives a selected button labelled centre_check_out.
        CustomClickTextView button = (CustomClickTextView) findCachedViewById(ResourceIds.centre_check_in_btn_submit);
        button.setSelected(checkin);
        button.setText(checkin ? R.string.centre_check_out : R.string.centre_check_in);
        // Only a confirmed status (loaded) changes the stored time; otherwise just the button
        // changes.
        if (loaded) {
            // A confirmed check-in starts the worked time (ReportActivity's worked-time page); a check-out ends it.
            app.util.PrefsHolder.INSTANCE.putLong("pref_centre_check_in_time", checkin ? System.currentTimeMillis() : 0L);
        }
    }

    @Override
    public void onDutyChanged(boolean onDuty) {
        showMessage(onDuty ? R.string.msg_now_on_duty : R.string.msg_now_off_duty);
    }

    @Override
    public void showError() {
        showMessage(R.string.err_attendance_staff_check_in_fails);
    }
}
