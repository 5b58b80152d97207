package app.attendance.report;

import au.com.dortelio.entity.ReportEntity;

import cl.h_2;

import java.util.ArrayList;
import java.util.List;

import xk.d_2;

import yc.w_2;

/**
 * One callback for four roles chosen by mode: 0 receives raw reports, 2 receives grouped rows, and
 * 1 and every other mode handle errors.
 */
public final class AttendanceResultCallback implements d_2 {

    public final int mode;

    @Override
    public final void a(Object o) {
        switch (mode) {
            case 0: {
                AttendancePresenter attendancePresenter = presenter;
                List reports = (List) o;
                w_2.f(attendancePresenter, "this$0");
                w_2.e(reports, "it");
                // Wraps the grouping task and subscribes mode 2 as its success handler and mode 3
                // as its error handler.
                new h_2<>(new AttendanceReportTask(reports, attendancePresenter)).k(tk.b_2.a()).n(jl.a_2.a).l(new AttendanceResultCallback(attendancePresenter, 2), new AttendanceResultCallback(attendancePresenter, 3), zk.a_2.c);
                return;
            }
            case 1: {
                AttendancePresenter attendancePresenter = presenter;
                Throwable error = (Throwable) o;
                w_2.f(attendancePresenter, "this$0");
                // The view may be null once detached, so every view call is guarded.
                AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
                if (attendanceView != null) {
                    attendanceView.hideLoading();
                }
                return;
            }
            case 2: {
                AttendancePresenter attendancePresenter = presenter;
                ArrayList<ReportEntity> arrayList = (ArrayList) o;
                w_2.f(attendancePresenter, "this$0");
                AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
                if (attendanceView != null) {
                    attendanceView.showReports(arrayList);
                }
                // The view is read again after showReports and checked separately before
                // hideLoading.
                AttendanceView attendanceView2 = (AttendanceView) attendancePresenter.view;
                if (attendanceView2 != null) {
                    attendanceView2.hideLoading();
                }
                return;
            }
            default: {
                AttendancePresenter attendancePresenter = presenter;
                Throwable error = (Throwable) o;
                w_2.f(attendancePresenter, "this$0");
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
