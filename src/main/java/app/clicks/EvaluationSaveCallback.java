/*
 * Handles both outcomes of the evaluation save request in one Consumer, choosing the branch by
 * type. Each branch hides the loading indicator and then reports a saved flag to the program
 * detail view, and either step is skipped if no view is attached.
 */
package app.clicks;

import au.com.dortelio.entity.BaseEntity;

import app.base.BaseView;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

// type 0 handles the saved result, any other type handles a failure.
public final class EvaluationSaveCallback implements Consumer {
    public final EvaluationPresenter presenter;
    public final int type;

    public EvaluationSaveCallback(EvaluationPresenter evaluationPresenter, int i) {
        this.type = i;
        this.presenter = evaluationPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                // The success value is expected to be a BaseEntity. A different type would throw
                // ClassCastException here.
                BaseEntity entity = (BaseEntity) obj;
                BaseView baseView = presenter.view;
                if (baseView != null) {
                    baseView.hideLoading();
                }
                ProgramDetailView detailView = presenter.view;
                if (detailView != null) {
                    // The save counts as done only if the result equals "updated" exactly. Any
                    // other result, a null entity, or a different case such as "Updated" gives
                    // false.
                    detailView.setSaved(entity != null && Intrinsics.areEqual(entity.getResult(), "updated"));
                }
                return;
            }
            default: {
                // The error branch ignores the Throwable it receives and always reports the save
                // as not done.
                BaseView baseView = presenter.view;
                if (baseView != null) {
                    baseView.hideLoading();
                }
                ProgramDetailView detailView = presenter.view;
                if (detailView != null) {
                    detailView.setSaved(false);
                }
                return;
            }
        }
    }
}
