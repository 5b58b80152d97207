/*
 * Handles stream events for the attendance screen, with mode choosing the reaction. Mode 0 takes
 * the raw report list and starts an AttendanceReportTask, using modes 2 and 3 of this class as its
 * success and error handlers. Mode 2 shows the grouped rows. Mode 1 and the default branch only
 * hide the loading indicator after an error.
 */
package app.attendance.report;

import au.com.dortelio.entity.ReportEntity;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class AttendanceResultCallback implements Consumer {

    /**
     * Set once by the constructor: 0 starts grouping, 1 handles an error and 2 shows rows. Mode 3
     * and every other value fall to the default error branch.
     */
    public final int mode;

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0: {
                AttendancePresenter attendancePresenter = presenter;
                List reports = (List) o;
                Intrinsics.checkNotNullParameter(attendancePresenter, "this$0");
                Intrinsics.checkNotNullExpressionValue(reports, "it");
                // subscribeOn runs the grouping on the io scheduler wherever it sits in the chain.
                // observeOn delivers the result or error on the Android main thread, so the
                // handlers can touch the view.
                new ObservableFromCallable<>(new AttendanceReportTask(reports, attendancePresenter)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new AttendanceResultCallback(attendancePresenter, 2), new AttendanceResultCallback(attendancePresenter, 3), Functions.EMPTY_ACTION);
                return;
            }
            case 1: {
                AttendancePresenter attendancePresenter = presenter;
                Throwable error = (Throwable) o;
                Intrinsics.checkNotNullParameter(attendancePresenter, "this$0");
                AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
                // The view is null while no view is attached to the presenter, so every branch
                // checks it before calling it.
                if (attendanceView != null) {
                    attendanceView.hideLoading();
                }
                return;
            }
            case 2: {
                AttendancePresenter attendancePresenter = presenter;
                ArrayList<ReportEntity> arrayList = (ArrayList) o;
                Intrinsics.checkNotNullParameter(attendancePresenter, "this$0");
                AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
                if (attendanceView != null) {
                    // Rows are shown before the loading indicator is hidden.
                    attendanceView.showReports(arrayList);
                }
                AttendanceView attendanceView2 = (AttendanceView) attendancePresenter.view;
                if (attendanceView2 != null) {
                    attendanceView2.hideLoading();
                }
                return;
            }
            default: {
                AttendancePresenter attendancePresenter = presenter;
                Throwable error = (Throwable) o;
                Intrinsics.checkNotNullParameter(attendancePresenter, "this$0");
                AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
                if (attendanceView != null) {
                    attendanceView.hideLoading();
                }
            }
        }
    }

    public final AttendancePresenter presenter;

    public AttendanceResultCallback(final AttendancePresenter attendancePresenter, final int i) {
        this.mode = i;
        this.presenter = attendancePresenter;
    }
}
