/*
 * Handles one outcome of the form details presenter's reactive calls, picked by the action code.
 * Code 0 gets the loaded form list and shows its first entry. Code 2 gets an add-entry result and
 * reports whether it equals "added". Code 1 and any other value get a Throwable and only hide
 * loading. Every branch hides loading on the attached view and skips the view when it is detached.
 */
package app.ui.formdetails;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.FormBuilderEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class FormDetailsCallback implements Consumer {
    public final FormDetailsPresenter presenter;
    /**
     * Codes 0 and 2 expect a success value; every other code expects a Throwable, and a value of
     * the wrong type throws ClassCastException.
     */
    public final int action;
    @Override
    public final void accept(Object object) {
        switch (action) {
            case 0:
                FormDetailsPresenter formPresenter = presenter;
                @SuppressWarnings("unchecked")
                List<FormBuilderEntity> list = (List<FormBuilderEntity>) object;
                Intrinsics.checkNotNullParameter(formPresenter, "this$0");
                // True only for a non-null, non-empty list; an empty list shows no form but still
                // hides loading.
                boolean isValid = (list != null && !list.isEmpty() ? 0 : 1) == 0;
                if (isValid) {
                    FormDetailsView formDetailsView = formPresenter.view;
                    if (formDetailsView != null) {
                        // Only the first form is shown; any later entries are ignored.
                        formDetailsView.onFormLoaded(list.get(0));
                    }
                }
                FormDetailsView formDetailsView = formPresenter.view;
                if (formDetailsView != null) {
                    formDetailsView.hideLoading();
                }

                return;
            case 1:
                FormDetailsPresenter formPresenter2 = presenter;
                // The error is not inspected; this path only ends the loading state.
                Throwable throwable2 = (Throwable) object;
                Intrinsics.checkNotNullParameter(formPresenter2, "this$0");
                FormDetailsView formDetailsView2 = formPresenter2.view;
                if (formDetailsView2 != null) {
                    formDetailsView2.hideLoading();
                }

                return;
            case 2:
                FormDetailsPresenter formPresenter3 = presenter;
                BaseEntity baseEntity = (BaseEntity) object;
                Intrinsics.checkNotNullParameter(formPresenter3, "this$0");
                FormDetailsView formDetailsView3 = formPresenter3.view;
                if (formDetailsView3 != null) {
                    // Any other result, including null, reports false, since areEqual compares
                    // null without throwing.
                    formDetailsView3.onEntryAdded(Intrinsics.areEqual(baseEntity.getResult(), "added"));
                }
                FormDetailsView formDetailsView4 = formPresenter3.view;
                if (formDetailsView4 != null) {
                    formDetailsView4.hideLoading();
                }
                return;
            default:
                FormDetailsPresenter formPresenter4 = presenter;
                Throwable throwable4 = (Throwable) object;
                Intrinsics.checkNotNullParameter(formPresenter4, "this$0");
                FormDetailsView formDetailsView5 = formPresenter4.view;
                if (formDetailsView5 != null) {
                    formDetailsView5.hideLoading();
                }

                return;
        }
    }

    public FormDetailsCallback(FormDetailsPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }
}
