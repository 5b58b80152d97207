package app.ui.click;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import app.api.ApiClientFactory;
import app.childdetail.AttendanceAddCallback;
import app.childdetail.ChildDailyInfoFragment;
import app.injury.InjuryDetailFragment;
import app.util.DialogHelper;
import app.util.UserSession;

import au.com.dortelio.entity.BaseEntity;

/**
 * One click listener for three callers: the add button of a child's daily page puts the child on the
 * attendance list of the page's date (AttendanceAddCallback tells the outcome); the parent's
 * acknowledgement date of an incident opens the date picker, which writes the day into the field; a
 * row's check box (a form's children) ticks or unticks its entity.
 */
public final class ClickListener implements View.OnClickListener {

    public final ChildDailyInfoFragment dailyFragment;
    public final InjuryDetailFragment fragment;
    public final BaseEntity entity;

    public ClickListener(ChildDailyInfoFragment fragment) {
        this.dailyFragment = fragment;
        this.fragment = null;
        this.entity = null;
    }

    public ClickListener(InjuryDetailFragment fragment) {
        this.dailyFragment = null;
        this.fragment = fragment;
        this.entity = null;
    }

    public ClickListener(BaseEntity entity) {
        this.dailyFragment = null;
        this.fragment = null;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (entity != null) {
            entity.setChecked(((CheckBox) view).isChecked());
        } else if (fragment != null) {
            DialogHelper.showDatePicker(fragment.getBaseActivity(), (EditText) view, null, null, true, false, false, null);
        } else {
            JsonObject attendance = new JsonObject();
            attendance.addProperty("Token", UserSession.getToken());
            attendance.addProperty("UserId", UserSession.getUserId());
            attendance.addProperty("CentreId", UserSession.getCentreId());
            attendance.addProperty("ChildId", dailyFragment.mChild.getId());
            attendance.addProperty("AttendanceDate", dailyFragment.requireArguments().getString("detail_child_date", ""));
            JsonObject body = new JsonObject();
            body.add("attendance", attendance);
            new ApiClientFactory().service.addChildToAttendance(body)
                    .enqueue(new AttendanceAddCallback(dailyFragment.getPresenter(), dailyFragment.requireContext(), dailyFragment.mChild));
        }
    }
}
