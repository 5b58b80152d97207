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
 * The add button of a child's daily page: puts the child on the attendance list of the page's date
 * (today: the button shows only then); AttendanceAddCallback tells the outcome. The parent's
 * acknowledgement date of an incident report: a tap opens the date picker, which writes the day
 * into the field. A row's check box (a form's children): the tap ticks or unticks its entity.
 */
public final class ClickListener implements View.OnClickListener {

    public final ChildDailyInfoFragment fragment;
    public final InjuryDetailFragment injuryFragment;
    public final BaseEntity entity;

    public ClickListener(ChildDailyInfoFragment fragment) {
        this.fragment = fragment;
        this.injuryFragment = null;
        this.entity = null;
    }

    public ClickListener(InjuryDetailFragment injuryFragment) {
        this.fragment = null;
        this.injuryFragment = injuryFragment;
        this.entity = null;
    }

    public ClickListener(BaseEntity entity) {
        this.fragment = null;
        this.injuryFragment = null;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            entity.setChecked(((CheckBox) v).isChecked());
            return;
        }
        if (injuryFragment != null) {
            DialogHelper.showDatePicker(injuryFragment.getBaseActivity(), (EditText) v, null, null, true, false, false, null);
            return;
        }
        JsonObject attendance = new JsonObject();
        attendance.addProperty("Token", UserSession.getToken());
        attendance.addProperty("UserId", UserSession.getUserId());
        attendance.addProperty("CentreId", UserSession.getCentreId());
        attendance.addProperty("ChildId", fragment.mChild.getId());
        attendance.addProperty("AttendanceDate", fragment.requireArguments().getString("detail_child_date", ""));
        JsonObject body = new JsonObject();
        body.add("attendance", attendance);
        new ApiClientFactory().service.addChildToAttendance(body)
                .enqueue(new AttendanceAddCallback(fragment.getPresenter(), fragment.requireContext(), fragment.mChild));
    }
}
