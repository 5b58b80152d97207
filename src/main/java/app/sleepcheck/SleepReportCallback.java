/*
 * One Consumer type serves as both the success and the error handler for the fragment's combined
 * reports request, and the index given at construction picks the branch. Index 0 passes the loaded
 * list of children to the presenter's view. Any other index treats the value as a Throwable and
 * passes null instead. Both branches do nothing when the presenter has no view attached.
 */
package app.sleepcheck;

import au.com.dortelio.entity.UserEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class SleepReportCallback implements Consumer {
    public final int index;
    public final SleepReportPresenter presenter;

    public SleepReportCallback(SleepReportPresenter presenter, int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // The fragment creates this with 0 for the result and 1 for the error.
        switch (this.index) {
            case 0: {
                SleepReportPresenter sleepReportPresenter = this.presenter;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(sleepReportPresenter, "this$0");
                SleepReportView sleepReportView = (SleepReportView) sleepReportPresenter.view;
                if (sleepReportView != null) {
                    sleepReportView.showUsers((List<UserEntity>) list);
                    return;
                }
                return;
            }
            default: {
                SleepReportPresenter sleepReportPresenter2 = this.presenter;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(sleepReportPresenter2, "this$0");
                SleepReportView sleepReportView2 = (SleepReportView) sleepReportPresenter2.view;
                if (sleepReportView2 != null) {
                    // Null stands for failure. The fragment's showUsers still stops the refresh
                    // spinner and hands the null to the adapter.
                    sleepReportView2.showUsers(null);
                    return;
                }
                return;
            }
        }
    }
}
