/*
 * Handles the result of a diary-entry request. On success it marks each returned entity whose id
 * matches one of the previously selected entries as checked. It then hands the list to the
 * presenter's view and hides progress. On failure it runs the base handling and only hides
 * progress. The view is re-read and null-checked before each call, so a detached screen simply
 * receives nothing.
 */
package app.curriculum;

import au.com.dortelio.entity.DiaryEntity;

import java.util.List;

import app.api.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class DiaryLoadCallback extends ApiCallback {
    /**
     * Entries chosen earlier; may be null, in which case no entity is pre-checked.
     */
    public final List<DiaryEntity> selectedEntries;
    public final DiaryPresenter presenter;

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        DiaryView view = presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The body is null for a response without content; marking is then skipped, but
        // showEntries is still called with null.
        List responseList = (List) response.body();
        List<DiaryEntity> list = this.selectedEntries;
        if (list != null && responseList != null) {
            int szResponse = responseList.size();
            // Nested scan costing responses times selections; the inner loop stops at the first id
            // match. areEqual treats two null ids as equal, so they match each other too.
            for (int i = 0; i < szResponse; i++) {
                DiaryEntity on = (DiaryEntity) responseList.get(i);
                int szSelected = list.size();
                for (int j = 0; j < szSelected; j++) {
                    DiaryEntity em = (DiaryEntity) list.get(j);
                    if (Intrinsics.areEqual(on.getId(), em.getId())) {
                        on.setChecked(true);
                        break;

                    }
                }

            }

        }
        // Results are shown before progress is hidden, so the list is in place when the spinner
        // goes away.
        DiaryView diaryView = (DiaryView) presenter.view;
        if (diaryView != null) {
            diaryView.showEntries(responseList);
        }
        DiaryView diaryView2 = (DiaryView) presenter.view;
        if (diaryView2 != null) {
            diaryView2.hideProgress();
        }
    }

    public DiaryLoadCallback(List<DiaryEntity> selectedEntries, DiaryPresenter presenter) {
        super();
        this.selectedEntries = selectedEntries;
        this.presenter = presenter;
    }
}
