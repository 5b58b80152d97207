/*
 * One RxJava consumer class serves as both the success handler and the error handler of a staff
 * meeting save, chosen by index. Cases 0 and 2 take the answer's BaseEntity and report success
 * only when its result is "added" or "updated" respectively. Case 1 and any other index take a
 * Throwable and report failure. Each case reports only if the presenter has a view attached.
 */
package app.staffmeeting;

import au.com.dortelio.entity.BaseEntity;

import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class ResultCallback implements Consumer {
    public final int index;
    public final app.staffmeeting.StaffMeetingPresenter presenter;

    public ResultCallback(StaffMeetingPresenter presenter, int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object data) {
        // StaffMeetingPresenter.saveMeeting passes 2 for success and 3 for errors, so errors land
        // in the default case.
        switch (index) {
            case 0: {
                BaseEntity baseEntity = (BaseEntity) data;
                StaffMeetingView view = presenter.view;
                if (view != null)
                    view.onSaveResult(Objects.equals(baseEntity != null ? baseEntity.getResult() : null, "added"));
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) data;
                StaffMeetingView view = presenter.view;
                if (view != null)
                    view.onSaveResult(false);
                break;
            }
            case 2: {
                BaseEntity baseEntity = (BaseEntity) data;
                StaffMeetingView view = presenter.view;
                if (view != null)
                    view.onSaveResult(Objects.equals(baseEntity != null ? baseEntity.getResult() : null, "updated"));
                break;
            }
            default: {
                Throwable throwable = (Throwable) data;
                StaffMeetingView view = presenter.view;
                if (view != null)
                    view.onSaveResult(false);
                break;
            }
        }
    }
}
