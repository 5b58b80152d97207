/*
 * Consumer for the casual booking user list request, with the action code choosing the branch: 0
 * treats the item as the list of users, and any other value treats it as a Throwable. On success
 * each user's name is replaced by its child value before the list goes to the view. On error only
 * the loading indicator is hidden, with no message shown.
 */
package casualbooking;

import au.com.dortelio.entity.UserEntity;

import java.util.List;

import app.base.BaseView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UserListCallback implements Consumer {

    // 0: user list received, other: error
    public final int action;
    public final CasualBookingPresenter presenter;

    public UserListCallback(CasualBookingPresenter casualBookingPresenter, int action) {
        this.action = action;
        presenter = casualBookingPresenter;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        if (action != 0) {
            CasualBookingPresenter presenter = this.presenter;
            Throwable error = (Throwable) obj;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            // Either branch does nothing visible when the presenter has no view attached.
            BaseView baseView = presenter.view;
            if (baseView != null) {
                ((CasualBookingView) baseView).hideLoading();
            }
        } else {
            CasualBookingPresenter presenter2 = this.presenter;
            List<UserEntity> users = (List<UserEntity>) obj;
            Intrinsics.checkNotNullParameter(presenter2, "this$0");
            // Every user's name becomes its child value; the booking click later sends getName()
            // as ChildName, so this is the value that reaches the server.
            for (UserEntity user : users) {
                user.setName(user.getChild());
            }
            BaseView baseView2 = presenter2.view;
            if (baseView2 != null) {
                ((CasualBookingView) baseView2).showUsers(users);
            }
        }
    }
}
