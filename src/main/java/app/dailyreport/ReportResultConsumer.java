/*
 * Serves as both consumers of the report submission stream, chosen by type. Type 0 takes the
 * JsonArray and sends it through the presenter with false, and any other type ignores its value
 * and hides loading.
 */
package app.dailyreport;

import com.google.gson.JsonArray;

import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ReportResultConsumer implements Consumer {
    public final int type;
    public final CameraPresenter owner;

    @Override
    public final void accept(Object object) {
        // Only 0 means success; every other value, including 1 as used by submitReports, is
        // handled as the error path.
        switch (type) {
            case 0:
                {
                    CameraPresenter owner = this.owner;
                    JsonArray _request = (JsonArray) object;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.sendReports(_request, false);
                    return;
                }
            default:
                {
                    CameraPresenter owner = this.owner;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    BaseView baseView = owner.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    return;
                }
        }
    }

    public ReportResultConsumer(CameraPresenter owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
