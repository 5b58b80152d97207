/*
 * Presenter for the child detail view that formats durations for display and holds a shared
 * callback for note-adding requests. The callback hides progress, then reports success to the view
 * only when the body's result is "recorded". Any other body, including a missing one, shows the
 * failure message.
 */
package app.childdetail;

import android.content.Context;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.base.BasePresenter;
import app.base.BaseView;

import app.api.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public final class ChildDetailPresenter extends BasePresenter<ChildDetailView> {
    
    /**
     * Splits a millisecond duration into whole hours and the leftover minutes, dropping seconds.
     */
    public final String formatDuration(Context ctx, long durationMs) {
        final long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        // Example: 5,400,000 ms gives 1 hour and 90 - 60 = 30 minutes.
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours);
        final String min = ctx.getString(R.string.min);
        Intrinsics.checkNotNullExpressionValue(min, "ctx.getString(R.string.min)");
        final String hour = ctx.getString(R.string.hour);
        Intrinsics.checkNotNullExpressionValue(hour, "ctx.getString(R.string.hour)");
        // Anything under one minute, such as 45,000 ms, gives an empty string.
        if (hours == 0 && minutes == 0) {
            return "";
        }
        String format2;
        if (hours == 0) {
            // Zero-padded to two digits: 5 minutes gives "05" followed by the min string and a
            // trailing space.
            format2 = String.format("%02d" + min + " ", Arrays.copyOf(new Object[] { minutes }, 1));
        }
        else if (minutes == 0) {
            format2 = String.format("%02d" + hour + " ", Arrays.copyOf(new Object[] { hours }, 1));
        }
        else {
            // Example: 1 hour 30 minutes gives "01", the hour string, " 30" and the min string;
            // this form has no trailing space, unlike the single-unit forms.
            format2 = String.format("%02d" + hour + " %02d" + min, Arrays.copyOf(new Object[] { hours, minutes }, 2));
        }
        Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
        return format2;
    }

    /**
     * A single instance serves every request; it reads the presenter's current view when a reply
     * arrives, and that view may be null after detach.
     */
    public final ApiCallback<BaseEntity> callback = new ApiCallback<BaseEntity>() {
        @Override
        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> resp) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(resp, "response");
            final BaseView view = (BaseView) ChildDetailPresenter.this.view;
            if (view != null) {
                view.hideProgress();
            }
            // The success path first tells the view a note was added, then shows the confirmation
            // message.
            if (resp.body() != null && Intrinsics.areEqual(resp.body().getResult(), "recorded")) {
                final ChildDetailView view2 = (ChildDetailView) ChildDetailPresenter.this.view;
                if (view2 != null) {
                    view2.onNoteAdded();
                }
                final BaseView view3 = (BaseView) ChildDetailPresenter.this.view;
                if (view3 != null) {
                    view3.showMessage(R.string.msg_note_added);
                }
            }
            else {
                final BaseView view4 = (BaseView) ChildDetailPresenter.this.view;
                if (view4 != null) {
                    view4.showMessage(R.string.err_note_add_fails);
                }
            }
        }

        @Override
        public void onFailure(Call<BaseEntity> call, Throwable t1) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(t1, "t");
            // After the base handling, this override only hides progress.
            super.onFailure(call, t1);
            final ChildDetailView view = (ChildDetailView) ChildDetailPresenter.this.view;
            if (view != null) {
                view.hideProgress();
            }
        }
    };

}
