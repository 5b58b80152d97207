/*
 * RxJava Consumer whose action code decides how a parent-details result reaches the presenter's
 * view: an update response, a user lookup, or an error from either. Each branch first hides the
 * progress indicator, then reads presenter.view again and skips any view call when no view is
 * attached. The value given to accept must match its branch's type (BaseEntity, List or
 * Throwable), or the cast throws ClassCastException.
 */
package app.parentdetails;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ParentDetailsCallback implements Consumer {
    public final int action;
    public final ParentDetailsPresenter presenter;

    public ParentDetailsCallback(ParentDetailsPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        // action: 0 update result, 1 update error, 2 loaded users, otherwise load error
        switch (action) {
            case 0: {
                ParentDetailsPresenter presenter = this.presenter;
                BaseEntity entity = (BaseEntity) o;
                ParentDetailsView view = presenter.view;
                if (view != null) view.hideProgress();
                // areEqual is null-safe, so a null or different result only hides progress; just
                // the exact string "updated" shows the confirmation.
                if (Intrinsics.areEqual(entity.getResult(), "updated")) {
                    ParentDetailsView v = presenter.view;
                    if (v != null) v.showMessage(R.string.employee_details_updated);
                }
                return;
            }
            case 1: {
                ParentDetailsPresenter presenter = this.presenter;
                Throwable e = (Throwable) o;
                ParentDetailsView view = presenter.view;
                // An update error only hides progress and shows nothing else.
                if (view != null) view.hideProgress();
                return;
            }
            case 2: {
                ParentDetailsPresenter presenter = this.presenter;
                List list = (List) o;
                ParentDetailsView view = presenter.view;
                if (view != null) view.hideProgress();
                ParentDetailsView v = presenter.view;
                if (v == null) return;
                // A null or empty list shows no user; otherwise only the first element is shown,
                // so a list of two users shows the first.
                if (list == null || list.isEmpty()) {
                    v.showUser(null);
                } else {
                    v.showUser((UserEntity) list.get(0));
                }
                return;
            }
            default: {
                ParentDetailsPresenter presenter = this.presenter;
                Throwable e = (Throwable) o;
                ParentDetailsView view = presenter.view;
                if (view != null) view.hideProgress();
                ParentDetailsView v = presenter.view;
                // A load error clears the shown user by passing null, just as an empty result
                // does.
                if (v != null) v.showUser(null);
                return;
            }
        }
    }
}
