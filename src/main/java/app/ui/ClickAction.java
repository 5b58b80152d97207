/*
 * A single click listener standing in for five per-row click handlers, chosen by the int type each
 * constructor sets. Type 0 opens the board's edit-list dialog. Type 1 forwards a report to the
 * upcoming-days adapter's callback. Type 2 forwards an option string and records it as selected.
 * Types 3 and 4 forward an injury or roster entity to their adapter's callback. Each constructor
 * stores a target (adapter or activity), an item and a row position, and onClick casts them back
 * by type, so the three must stay paired as the constructors set them.
 */
package app.ui;

import android.view.View;

import au.com.dortelio.entity.BoardEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;

import app.adapter.BaseAdapter2;
import app.injury.InjuryAdapter;
import app.listener.BoardItemListener;
import app.options.OptionAdapter;
import app.roster.RosterAdapter;
import childupcomingdays.UpcomingDaysAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 board, 1 report, 2 option, 3 injury, 4 roster.
     */
    public final int type;

    /**
     * The clicked row's data; its runtime class depends on type.
     */
    public final Object item;

    public final Object target;
    /**
     * Row position handed on unchanged to the listener or dialog.
     */
    public final int position;

    public ClickAction(final InjuryAdapter injuryAdapter, final InjuryEntity injuryEntity, final int position) {
        this.type = 3;
        this.target = (Object) injuryAdapter;
        this.item = (Object) injuryEntity;
        this.position = position;
    }

    public ClickAction(final BoardDetailsActivity boardDetailsActivity, final BoardEntity boardEntity, final int position) {
        this.type = 0;
        this.target = (Object) boardDetailsActivity;
        this.item = (Object) boardEntity;
        this.position = position;
    }

    public ClickAction(final UpcomingDaysAdapter upcomingDaysAdapter, final ReportEntity reportEntity, final int position) {
        this.type = 1;
        this.target = (Object) upcomingDaysAdapter;
        this.item = (Object) reportEntity;
        this.position = position;
    }

    public ClickAction(final RosterAdapter rosterAdapter, final HomePopupEntity homePopupEntity, final int position) {
        this.type = 4;
        this.target = (Object) rosterAdapter;
        this.item = (Object) homePopupEntity;
        this.position = position;
    }

    public ClickAction(final OptionAdapter optionAdapter, final String s, final int position) {
        this.type = 2;
        this.target = (Object) optionAdapter;
        this.item = (Object) s;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // There is no case 4, so the roster type lands in default; a type outside 0 to 4 would
        // also land there and fail the RosterAdapter cast with ClassCastException.
        switch (this.type) {
            default: {
                final BaseAdapter2 rosterAdapter = (RosterAdapter) this.target;
                final HomePopupEntity homePopupEntity = (HomePopupEntity) this.item;
                final int j = this.position;
                // Throws NullPointerException if target or item is null, before the callback is
                // read.
                Intrinsics.checkNotNullParameter((Object) rosterAdapter, "this$0");
                Intrinsics.checkNotNullParameter((Object) homePopupEntity, "$roster");
                final BoardItemListener callback = rosterAdapter.callback;
                // A null callback makes the click a no-op rather than an error.
                if (callback != null) {
                    Intrinsics.checkNotNullExpressionValue((Object) view, "it");
                    callback.onItemClick(homePopupEntity, view, j);
                }
                return;
            }
            case 3: {
                final BaseAdapter2 injuryAdapter = (InjuryAdapter) this.target;
                final InjuryEntity injuryEntity = (InjuryEntity) this.item;
                final int n = this.position;
                Intrinsics.checkNotNullParameter((Object) injuryAdapter, "this$0");
                Intrinsics.checkNotNullParameter((Object) injuryEntity, "$incidentReport");
                final BoardItemListener callback2 = injuryAdapter.callback;
                if (callback2 != null) {
                    Intrinsics.checkNotNullExpressionValue((Object) view, "it");
                    callback2.onItemClick(injuryEntity, view, n);
                }
                return;
            }
            case 2: {
                final OptionAdapter optionAdapter = (OptionAdapter) this.target;
                final String s = (String) this.item;
                final int l = this.position;
                Intrinsics.checkNotNullParameter((Object) optionAdapter, "this$0");
                final BoardItemListener listener = optionAdapter.callback;
                if (listener != null) {
                    Intrinsics.checkNotNullExpressionValue((Object) view, "it");
                    listener.onItemClick(s, view, l);
                }
                // The selection is recorded even when no listener is set, and notifyDataSetChanged
                // lets every row rebind against the new selectedPosition.
                optionAdapter.selectedPosition = l;
                optionAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                final UpcomingDaysAdapter upcomingDaysAdapter = (UpcomingDaysAdapter) this.target;
                final ReportEntity reportEntity = (ReportEntity) this.item;
                final int k = this.position;
                Intrinsics.checkNotNullParameter((Object) upcomingDaysAdapter, "this$0");
                Intrinsics.checkNotNullParameter((Object) reportEntity, "$report");
                final BoardItemListener reportListener = upcomingDaysAdapter.callback;
                // Unlike the other branches, a missing callback here throws NullPointerException
                // instead of being skipped.
                Intrinsics.checkNotNull((Object) reportListener);
                // The adapter's signView is passed instead of the clicked view, so the listener
                // gets that view whichever view was tapped.
                reportListener.onItemClick((Object) reportEntity, upcomingDaysAdapter.signView, k);
                return;
            }
            case 0: {
                final BoardDetailsActivity boardDetailsActivity = (BoardDetailsActivity) this.target;
                final BoardEntity boardEntity = (BoardEntity) this.item;
                final int m = this.position;
                final int classInit = BoardDetailsActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter((Object) boardDetailsActivity, "this$0");
                Intrinsics.checkNotNullParameter((Object) boardEntity, "$list");
                // The dialog receives the list's id and name plus the row position.
                boardDetailsActivity.showEditListDialog(boardEntity.getListId(), boardEntity.getName(), m);
                return;
            }
        }
    }
}
