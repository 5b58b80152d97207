/*
 * Reports the result of a diary load to the excursion screen, with the outcome chosen by the mode
 * passed to the constructor. In mode 0 the value is a list, and its first entry, if there is one,
 * is shown as the diary. In any other mode the value is taken as a Throwable. Both paths read the
 * presenter's view, skip it when null, and end by hiding the loading indicator.
 */
package app.excursion;

import au.com.dortelio.entity.DiaryEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class DiaryLoadCallback implements Consumer {
    public final int mode;
    public final ExcursionPresenter presenter;

    // mode 0 handles the loaded diaries, any other mode handles an error
    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ExcursionPresenter presenter = this.presenter;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // An empty list shows no diary. When several diaries come back, only element 0 is
                // shown.
                if (!list.isEmpty()) {
                    ExcursionView view = (ExcursionView) presenter.view;
                    if (view != null) {
                        view.showDiary((DiaryEntity) list.get(0));
                    }
                }
                // This runs whether or not a diary was shown, so the loading indicator also clears
                // on an empty result.
                ExcursionView view2 = (ExcursionView) presenter.view;
                if (view2 != null) {
                    view2.hideLoading();
                }
                return;
            default:
                ExcursionPresenter presenter2 = this.presenter;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(presenter2, "this$0");
                // An error shows nothing to the user; this path only clears the loading state.
                ExcursionView view3 = (ExcursionView) presenter2.view;
                if (view3 != null) {
                    view3.hideLoading();
                }
                return;
        }
    }

    public DiaryLoadCallback(ExcursionPresenter presenter2, int i) {
        this.mode = i;
        this.presenter = presenter2;
    }
}
