/*
 * Turns the result string in an API reply into a message shown on the child detail screen. Both
 * the failure and the response paths hide the progress indicator on the presenter's view first.
 * The response path then fills a message with the child's name from the stored user, or uses an
 * empty string for any other result.
 */
package app.childdetail;

import android.content.Context;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.base.BaseView;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public final class AttendanceAddCallback extends ApiCallback<BaseEntity> {

    @Override
    public void onFailure(final Call<BaseEntity> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        // The presenter's view is cast to ChildDetailView and may be null once the screen is
        // detached, so every view call here is guarded.
        final ChildDetailView view = (ChildDetailView) this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onResponse(final Call<BaseEntity> call, Response<BaseEntity> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        final BaseView view = this.presenter.view;
        if (view != null) {
            // Progress is hidden before the body is read.
            view.hideProgress();
        }
        // A null body (an error status) shows an empty message, like any other result.
        final String result = response.body() == null ? null : response.body().getResult();
        String s = "";
        // Only "already_attending" and "recorded" produce text; any other result string falls
        // through with s still empty.
        if (Intrinsics.areEqual(result, "already_attending")) {
            final Locale us = Locale.US;
            final String string = this.context.getString(R.string.err_child_already_attending);
            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.e\u2026_child_already_attending)");
            // The resource string supplies one format slot, filled with the user's name. Locale.US
            // keeps the formatting independent of the device locale.
            s = String.format(us, string, Arrays.copyOf(new Object[] { this.user.getName() }, 1));
            Intrinsics.checkNotNullExpressionValue(s, "format(locale, format, *args)");
        }
        else if (Intrinsics.areEqual(result, "recorded")) {
            final Locale us2 = Locale.US;
            final String string2 = this.context.getString(R.string.msg_added_to_attendance_list);
            Intrinsics.checkNotNullExpressionValue(string2, "ctx.getString(R.string.m\u2026added_to_attendance_list)");
            s = String.format(us2, string2, Arrays.copyOf(new Object[] { this.user.getName() }, 1));
            Intrinsics.checkNotNullExpressionValue(s, "format(locale, format, *args)");
        }
        final ChildDetailView view2 = (ChildDetailView) this.presenter.view;
        if (view2 != null) {
            view2.showMessageText(s);
        }
    }

    /**
     * The presenter supplies the view, the context resolves the message strings and the user
     * provides the name inserted into them.
     */
    public AttendanceAddCallback(ChildDetailPresenter presenter, Context context, UserEntity user) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.user = user;
    }

    public final ChildDetailPresenter presenter;
    public final Context context;
    public final UserEntity user;
}
