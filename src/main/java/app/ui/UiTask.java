/*
 * A Runnable for either the board screen or the roster screen. For the board it scrolls to a
 * column. For the roster it fills the fragment page at the given index with that roster entity's
 * child list, sorted, or shows the empty view. The roster case needs the pager adapter, the
 * fragment for the index and mDisplayRosters to be ready when it runs; a missing adapter or
 * fragment makes it return without doing anything.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseFragment;
import app.roster.RosterAdapter;
import app.roster.RosterFragment;
import app.roster.RosterPagerAdapter;
import app.roster.ShiftComparator;
import app.service.ResourceIds;

import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity;
import au.com.dortelio.ui.roster.RosterActivity;
import au.com.dortelio.ui.view.CustomTextView;

import com.woxthebox.draglistview.BoardView;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable for two targets, chosen by type: 0 board activity, 1 roster activity.
 */
public final class UiTask implements Runnable {
    public final int type;

    public final Object target;
    /**
     * Page index for the roster, or column index for the board.
     */
    public final int value;

    public UiTask(final RosterActivity rosterActivity, final int value) {
        this.type = 1;
        this.target = (Object) rosterActivity;
        this.value = value;
    }

    public UiTask(final BoardDetailsActivity boardDetailsActivity, final int value) {
        this.type = 0;
        this.target = (Object) boardDetailsActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                final RosterActivity rosterActivity = (RosterActivity) this.target;
                final int n = this.value;
                final int classInit = RosterActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter((Object) rosterActivity, "this$0");
                final ViewPager viewPager = (ViewPager) rosterActivity.findCachedViewById(ResourceIds.roster_viewpager);
                // If the pager has no adapter yet, nothing is done.
                final RosterPagerAdapter rosterPagerAdapter = (RosterPagerAdapter) viewPager.getAdapter();
                if (rosterPagerAdapter == null) {
                    return;
                }
                // The fragment comes from the adapter's own position map; a null entry is skipped.
                final RosterFragment rosterFragment = (RosterFragment) (BaseFragment) rosterPagerAdapter.fragmentsByPosition.get(n);
                if (rosterFragment == null) {
                    return;
                }
                final List<RosterEntity> mDisplayRosters = rosterActivity.mDisplayRosters;
                // A null mDisplayRosters ends in a NullPointerException from throw null, after
                // Intrinsics.n is called.
                if (mDisplayRosters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDisplayRosters");
                    throw null;
                }
                // The same value indexes both the fragment map and mDisplayRosters, so the two
                // must be in the same order; an index past the end of the list throws.
                final RosterEntity rosterEntity = mDisplayRosters.get(n);
                Intrinsics.checkNotNullParameter((Object) rosterEntity, "roster");
                final Collection childList = rosterEntity.getChildList();
                if ((childList == null || childList.isEmpty()) ^ true) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(rosterEntity.getChildList().size());
                    sb.toString();
                    // sortWith reorders the entity's own list in place, so the entity keeps the
                    // sorted order afterwards; lists with a single item are not sorted.
                    try {
                        final List childList2 = rosterEntity.getChildList();
                        if (childList2.size() > 1) {
                            kotlin.collections.CollectionsKt.sortWith(childList2, new ShiftComparator<>());
                        }
                    }
                    catch (Exception ex) {
                        // an unsortable list is shown in its original order
                    }
                    // The label is read from the fragment's host activity, which must be a
                    // RosterActivity or the cast throws.
                    final String rosterLabel = ((RosterActivity) rosterFragment.getHostActivity()).mRosterLabel;
                    // A new adapter is built on every run from the sorted children, the entity's
                    // getRp value and the label.
                    final RosterAdapter rosterAdapter = new RosterAdapter(rosterFragment.getHostContext(), rosterFragment, rosterEntity.getChildList(), rosterEntity.getRp(), rosterLabel);
                    ((RecyclerView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_recycler_view)).setAdapter(rosterAdapter);
                }
                else {
                    ((CustomTextView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_tv_empty)).setVisibility(View.VISIBLE);
                    ((RecyclerView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_recycler_view)).setVisibility(View.GONE);
                }
                return;
            }
            // The same scroll as ClickHandler's board case, but run as a task instead of on a
            // click.
            case 0: {
                final BoardDetailsActivity boardDetailsActivity = (BoardDetailsActivity) this.target;
                final int listPosition = this.value;
                Intrinsics.checkNotNullParameter((Object) boardDetailsActivity, "this$0");
                ((BoardView) boardDetailsActivity.findCachedViewById(ResourceIds.board_details_board_view)).scrollToColumn(listPosition, true);
                return;
            }
        }
    }
}
