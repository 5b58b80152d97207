/*
 * Passes the result of a staff room status request to the presenter's view. The room and action it
 * was made for go along, so the screen knows which move the answer belongs to.
 */
package staffcheckin;

import app.api.ApiCallback;
import app.base.BasePresenter;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.ui.staffcheckin.StaffCheckInActivity;

import retrofit2.Call;
import retrofit2.Response;

/** The answer to a staff status update: "logged" is a success; the view is skipped when gone. */
public final class StaffCheckInCallback extends ApiCallback<BaseEntity> {
    /**
     * The presenter is read at each answer, so the null view check reflects the screen's state
     * when the response arrives.
     */
    public final BasePresenter<StaffCheckInView> presenter;
    public final RoomEntity room;
    public final StaffCheckInActivity.Action action;

    public StaffCheckInCallback(BasePresenter<StaffCheckInView> presenter, RoomEntity room, StaffCheckInActivity.Action action) {
        this.presenter = presenter;
        this.room = room;
        this.action = action;
    }

    @Override
    public void onFailure(Call<BaseEntity> call, Throwable t) {
        // After the base handling, a network failure reports success as false.
        super.onFailure(call, t);
        if (presenter.view != null) {
            presenter.view.onStaffStatusUpdated(room, action, false);
        }
    }

    @Override
    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
        if (presenter.view != null) {
            // Success needs a body whose result is exactly "logged". A null body, as Retrofit
            // gives for an error status, or any other result reports false.
            presenter.view.onStaffStatusUpdated(room, action, response.body() != null && "logged".equals(response.body().getResult()));
        }
    }
}
