/*
 * Routes clicks on a daily report row to the row's view holder. Both values of type lead to the
 * same call, adjustAmount with the clicked view, so which type a listener was built with does not
 * change what a click does.
 */
package app.dailyreport;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReportClickListener implements View.OnClickListener {
    public final int type;
    public final DailyReportAdapter.ItemViewHolder owner;

    @Override
    public final void onClick(View view) {
        // The constructor stores type. Case 0 and the default branch run identical steps, and each
        // fails fast through the null checks before adjustAmount receives the view.
        switch (type) {
            case 0:
                {
                    DailyReportAdapter.ItemViewHolder owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    owner.adjustAmount(view);
                    return;
                }
            default:
                {
                    DailyReportAdapter.ItemViewHolder owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    owner.adjustAmount(view);
                    return;
                }
        }
    }

    public ReportClickListener(DailyReportAdapter.ItemViewHolder owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
