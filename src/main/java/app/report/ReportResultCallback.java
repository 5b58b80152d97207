/*
 * A Consumer that handles both outcomes of loading reports, chosen by kind. On success it flattens
 * the per-child list into display rows: a new header entity for each child, then that child's
 * sleep entries sorted by timestamp, each given the child's attendance date and id. It then passes
 * the rows to showReports and hides loading. On error it only hides loading. A null view is
 * skipped in both cases.
 */
package app.report;

import app.base.BaseView;

import au.com.dortelio.entity.ReportEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReportResultCallback implements Consumer {
    // 0: the report list was loaded, anything else: loading failed
    public final int kind;
    public final ReportPresenter presenter;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                {
                    ReportPresenter reportPresenter = this.presenter;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(reportPresenter, "this$0");
                    ArrayList<ReportEntity> reports = new ArrayList<>();
                    // A null or empty list still reaches showReports as an empty list.
                    if (list != null && !list.isEmpty()) {
                        for (ReportEntity entity : (List<ReportEntity>) list) {
                            // Header rows are new entities that carry only the child's name and
                            // id; the header flag selects the adapter's header layout.
                            ReportEntity header = new ReportEntity();
                            header.setChild(entity.getChild());
                            header.setChildId(entity.getChildId());
                            header.setHeader(true);
                            reports.add(header);
                            Collection sleep = entity.getSleep();
                            if (sleep != null && !sleep.isEmpty()) {
                                List sleepList = entity.getSleep();
                                if (sleepList.size() > 1) {
                                    // This sorts in place, so the child's own list order changes
                                    // too. ReportTimeComparator needs a timestamp on every entry;
                                    // a single entry is never compared and may lack one.
                                    kotlin.collections.CollectionsKt.sortWith(sleepList, new ReportTimeComparator<>());
                                }
                                for (Object item : entity.getSleep()) {
                                    Intrinsics.checkNotNullExpressionValue(item, "c.sleep");
                                    ReportEntity sleepEntry = (ReportEntity) item;
                                    // The entries are the same objects as in the child's list, so
                                    // the date and id are written onto them. A child with entries
                                    // at 9:30 and 8:00 gives the rows header, 8:00, 9:30.
                                    sleepEntry.setAttendanceDate(entity.getAttendanceDate());
                                    sleepEntry.setChildId(entity.getChildId());
                                    reports.add(sleepEntry);
                                }
                            }
                        }
                    }
                    ReportView view = reportPresenter.view;
                    if (view != null) {
                        view.showReports(reports);
                    }
                    // hideLoading runs after showReports, even for an empty list.
                    BaseView baseView = reportPresenter.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    return;
                }
            // Every kind other than 0 lands here, treats obj as a Throwable and does not inspect
            // it.
            default:
                {
                    ReportPresenter reportPresenter = this.presenter;
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(reportPresenter, "this$0");
                    BaseView view = reportPresenter.view;
                    if (view != null) {
                        view.hideLoading();
                    }
                    return;
                }
        }
    }

    /**
     * kind must match the object later passed to accept, because both branches cast without
     * checking.
     */
    public ReportResultCallback(ReportPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}
