package app.ui;

import android.util.Log;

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

import com.turingtechnologies.materialscrollbar.MaterialScrollBar;
import com.woxthebox.draglistview.BoardView;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable for four targets, chosen by type: 0 board activity, 1 roster activity, 2 focus
 * listener, 3 scroll bar. Type 3 is handled by the default branch.
 */
public final class UiTask implements Runnable {
    public final int type;

    public final Object target;
    public final int value;

    public UiTask(final xa.c_2.a_2 focusListener, final int value) {
        this.type = 2;
        this.target = (Object) focusListener;
        this.value = value;
    }

    public UiTask(final MaterialScrollBar materialScrollBar, final int value) {
        this.type = 3;
        this.target = (Object) materialScrollBar;
        this.value = value;
    }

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
            default: {
                final MaterialScrollBar materialScrollBar = (MaterialScrollBar) this.target;
                final int m = this.value;
                final int s = MaterialScrollBar.S;
                materialScrollBar.h(m);
                return;
            }
            case 2: {
                final xa.c_2.a_2 focusListener = (xa.c_2.a_2) this.target;
                final int j = this.value;
                final xa.c_2 k = focusListener.this$0;
                Objects.requireNonNull(k);
                // j follows the AudioManager focus-change codes: -3 transient loss that may duck,
                // -2 transient loss, -1 loss, 1 gain.
                if (j == -3 || j == -2) {
                    int l;
                    // For -2, k.b(0) is always called and 2 is passed to k.d. For -3, that happens
                    // only when field d is non-null with u == 1; otherwise 3 is passed and k.b is
                    // not called.
                    if (j != -2) {
                        final za.d_2 d = k.d;
                        if (d == null || d.u != 1) {
                            l = 3;
                        }
                        else {
                            k.b(0);
                            l = 2;
                        }
                    }
                    else {
                        k.b(0);
                        l = 2;
                    }
                    k.d(l);
                }
                else if (j == -1) {
                    k.b(-1);
                    k.a();
                }
                else if (j == 1) {
                    k.d(1);
                    k.b(1);
                }
                else {
                    // Unknown codes are only logged. The 38 is just the builder's starting
                    // capacity.
                    Log.w("AudioFocusManager", new StringBuilder(38).append("Unknown focus change type: ").append(j).toString());
                }
                return;
            }
            case 1: {
                final RosterActivity rosterActivity = (RosterActivity) this.target;
                final int n = this.value;
                final int classInit = RosterActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter((Object) rosterActivity, "this$0");
                final ViewPager viewPager = (ViewPager) rosterActivity.findCachedViewById(ResourceIds.roster_viewpager);
                final RosterPagerAdapter rosterPagerAdapter = (RosterPagerAdapter) viewPager.getAdapter();
                // Returns quietly when the pager has no adapter yet, or no fragment is stored for
                // position n.
                if (rosterPagerAdapter == null) {
                    return;
                }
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
                // n must be a valid index into mDisplayRosters, or get throws.
                final RosterEntity rosterEntity = mDisplayRosters.get(n);
                Intrinsics.checkNotNullParameter((Object) rosterEntity, "roster");
                final Collection childList = rosterEntity.getChildList();
                // A non-empty child list is ordered and shown. A null or empty list makes the
                // empty label visible (0) and the list gone (8).
                if ((childList == null || childList.isEmpty()) ^ true) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(rosterEntity.getChildList().size());
                    sb.toString();
                    try {
                        final List childList2 = rosterEntity.getChildList();
                        // A single entry needs no ordering, so only lists of two or more go
                        // through ShiftComparator.
                        if (childList2.size() > 1) {
                            kotlin.collections.CollectionsKt.sortWith(childList2, new ShiftComparator<>());
                        }
                    }
                    catch (Exception ex) {
                        // an unsortable list is shown in its original order
                    }
                    final String rosterLabel = ((RosterActivity) rosterFragment.getHostActivity()).mRosterLabel;
                    // The adapter gets getChildList() again, after the ordering step above.
                    final RosterAdapter rosterAdapter = new RosterAdapter(rosterFragment.getHostContext(), rosterFragment, rosterEntity.getChildList(), rosterEntity.getRp(), rosterLabel);
                    ((RecyclerView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_recycler_view)).setAdapter(rosterAdapter);
                }
                else {
                    ((CustomTextView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_tv_empty)).setVisibility(0);
                    ((RecyclerView) rosterFragment.findFragmentViewById(ResourceIds.fm_roster_recycler_view)).setVisibility(8);
                }
                return;
            }
            case 0: {
                final BoardDetailsActivity boardDetailsActivity = (BoardDetailsActivity) this.target;
                final int listPosition = this.value;
                Intrinsics.checkNotNullParameter((Object) boardDetailsActivity, "this$0");
                ((BoardView) boardDetailsActivity.findCachedViewById(ResourceIds.board_details_board_view)).l(listPosition, true);
                return;
            }
        }
    }
}
