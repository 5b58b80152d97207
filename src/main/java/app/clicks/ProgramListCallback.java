/*
 * Handles the outcome of the program list stream in one Consumer, choosing the branch by type. A
 * loaded list becomes a ProgramAdapter on the activity's swipe list, built with the check and
 * public-mode flags from the activity's launching intent.
 */
package app.clicks;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.view.swipelistview.SwipeListView;

import app.service.ResourceIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

// type 0 shows the loaded programs, any other type reports a failure.
public final class ProgramListCallback implements Consumer {
    public final int type;
    public final ProgramDetailActivity activity;

    public ProgramListCallback(ProgramDetailActivity programDetailActivity, int i) {
        this.type = i;
        this.activity = programDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                List list = (List) obj;
                // Both flags default to false when the launching intent lacks them.
                boolean showCheck = activity.getIntent().getBooleanExtra("intent_program_show_check", false);
                boolean fromPublicMode = activity.getIntent().getBooleanExtra("intent_program_from_public_mode", false);
                // A null list throws here, before any adapter is created.
                Intrinsics.checkNotNull(list);
                ProgramAdapter adapter = new ProgramAdapter(showCheck, fromPublicMode, list, activity);
                ((SwipeListView) activity.findCachedViewById(ResourceIds.program_detail_rv)).setAdapter(adapter);
                return;
            }
            default: {
                BaseActivity baseActivity = this.activity;
                // The error branch ignores the Throwable it receives and shows one generic
                // message.
                baseActivity.showMessage(R.string.err_event_cant_response);
                return;
            }
        }
    }
}
