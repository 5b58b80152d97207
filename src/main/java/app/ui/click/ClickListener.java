package app.ui.click;

import android.view.View;

import com.google.gson.JsonObject;

import app.api.ApiClientFactory;
import app.childdetail.AttendanceAddCallback;
import app.childdetail.ChildDailyInfoFragment;
import app.util.UserSession;

/**
 * The add button of a child's daily page: puts the child on the attendance list of the page's date
 * (today: the button shows only then); AttendanceAddCallback tells the outcome.
 */
public final class ClickListener implements View.OnClickListener {

    public final ChildDailyInfoFragment fragment;

    public ClickListener(ChildDailyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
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
