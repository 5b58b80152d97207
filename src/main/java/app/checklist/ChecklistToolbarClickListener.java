/*
 * Handles clicks on the day checklist screen's toolbar for a ChecklistDayFragment, picked by an
 * integer code fixed at construction. Code 0 opens a type-filter popup anchored on the filter
 * button, code 1 asks the user to confirm logging out, code 2 moves the fragment's calendar back
 * one day, and any other code moves it forward one day. Both date moves reload through
 * loadChecklists, after the shared calendar has been changed.
 */
package app.checklist;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import au.com.dortelio.littletikes.R;

import app.adapter.BaseFragment;
import app.attendance.DialogClickListener;
import app.service.ResourceIds;
import app.util.DialogHelper;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistToolbarClickListener implements View.OnClickListener {

    /**
     * Chosen once per view; onClick switches on it.
     */
    public final int action;
    public final ChecklistDayFragment fragment;

    public ChecklistToolbarClickListener(ChecklistDayFragment dayFragment, int action) {
        this.action = action;
        this.fragment = dayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChecklistDayFragment checklistFragment = this.fragment;
                int index = ChecklistDayFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                // The popup is anchored to the toolbar filter button, so that button must exist in
                // the fragment's view.
                PopupMenu popupMenu = new PopupMenu(checklistFragment.requireContext(), (ImageButton) checklistFragment.findViewCached(ResourceIds.toolbar_btn_filter));
                // Menu choices go to an ItemMenuClickListener bound to the same fragment.
                popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(checklistFragment));
                popupMenu.inflate(R.menu.checklist_type_filter);
                popupMenu.show();
                return;
            }
            case 1: {
                BaseFragment baseFragment = this.fragment;
                int index = ChecklistDayFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Activity activity = baseFragment.getBaseActivity();
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                String title = activity.getString(R.string.log_out);
                Intrinsics.checkNotNullExpressionValue(title, "act.getString(R.string.log_out)");
                String message = activity.getString(R.string.are_you_sure_log_out);
                Intrinsics.checkNotNullExpressionValue(message, "act.getString(R.string.are_you_sure_log_out)");
                String okText = activity.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(okText, "act.getString(R.string.ok)");
                String cancelText = activity.getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(cancelText, "act.getString(R.string.cancel)");
                // Only the OK choice has a handler, a DialogClickListener for this activity; the
                // true flag is passed through to showConfirmDialog.
                dialogHelper.showConfirmDialog(activity, title, message, okText, cancelText, new DialogClickListener(activity), null, true);
                return;
            }
            case 2: {
                ChecklistDayFragment checklistFragment = this.fragment;
                int index = ChecklistDayFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                Calendar calendar = checklistFragment.calendar;
                // The calendar must be set before this code runs; a null calendar throws an
                // uninitialized-property exception.
                if (calendar != null) {
                    // Calendar.add rolls over month and year limits, so the 1st of a month goes to
                    // the last day of the month before.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    checklistFragment.loadChecklists();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
            }
            // Every code other than 0, 1 and 2 moves forward one day.
            default: {
                ChecklistDayFragment checklistFragment = this.fragment;
                int index = ChecklistDayFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(checklistFragment, "this$0");
                Calendar calendar = checklistFragment.calendar;
                if (calendar != null) {
                    // Rolls forward in the same way, so the last day of a month becomes the 1st of
                    // the next.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    checklistFragment.loadChecklists();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCal");
                    throw null;
                }
            }
        }
    }
}
