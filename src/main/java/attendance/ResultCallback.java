/*
 * An RxJava consumer that hands a presenter's pending-report result to its attendance view. Kind 0
 * takes the emitted list, hides loading and shows the list; any other kind ignores the value,
 * shows null pending reports and then hides loading.
 */
package attendance;

import app.base.BasePresenter;
import app.base.BaseView;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResultCallback implements Consumer {
    public final int $kind;
    public final AttendancePresenter owner;

    @Override
    public final void accept(Object it) {
        BasePresenter owner;
        switch ($kind) {
            case 0: {
                owner = this.owner;
                List list = (List) it;

                // Each step re-checks the view, since the presenter may have no view attached when
                // the result arrives.
                BaseView view = (AttendanceView) owner.view;
                if (view != null) {
                    view.hideLoading();
                }

                AttendanceView attendanceView = (AttendanceView) owner.view;
                if (attendanceView != null) {
                    attendanceView.showPendingReports(list);
                }
                break;
            }
            default: {
                owner = this.owner;

                AttendanceView attendanceView = (AttendanceView) owner.view;
                if (attendanceView != null) {
                    attendanceView.showPendingReports(null);
                }

                BaseView view = (AttendanceView) owner.view;
                if (view != null) {
                    view.hideLoading();
                }
                break;
            }
        }
    }

    public ResultCallback(AttendancePresenter owner, int kind) {
        this.owner = owner;
        this.$kind = kind;
    }
}
