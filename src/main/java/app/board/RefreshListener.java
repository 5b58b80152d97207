/*
 * Serves as one pull-to-refresh handler for many list screens. Each constructor takes one screen
 * type and fixes a kind from 0 to 18; onRefresh switches on that kind, casts the stored target
 * back to that type and reloads it. Most branches first stop the swipe spinner on the screen's
 * SwipeRefreshLayout and then start the reload. Two branches reload first, two also show the
 * screen's loading indicator, and two never call setRefreshing. Adding a screen needs a new
 * constructor with an unused kind and a matching case; otherwise the new target falls into the
 * default branch and fails its cast there.
 */
package app.board;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dortelio.ui.board.listboard.ListBoardActivity;
import au.com.dortelio.ui.buyswapsell.list.MarketListingActivity;
import au.com.dortelio.ui.childdocument.ChildDocumentActivity;
import au.com.dortelio.ui.hazardlogs.list.ElteRexActivity;
import au.com.dortelio.ui.injurylist.IncidentListActivity;
import au.com.dortelio.ui.library.details.LibraryDetailsActivity;
import au.com.dortelio.ui.library.listing.LibraryActivity;
import au.com.dortelio.ui.messageboard.list.MessageListActivity;
import au.com.dortelio.ui.parentincidentreports.ParentIncidentReportsActivity;
import au.com.dortelio.ui.parentnews.ParentNewsActivity;
import au.com.dortelio.ui.postdetails.PostDetailActivity;
import au.com.dortelio.ui.privatenotes.list.PrivateNoteActivity;
import au.com.dortelio.ui.schoolingonline.SchoolingOnlineActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;
import au.com.dortelio.ui.staffmeetings.list.WelreVanActivity;
import au.com.dortelio.ui.staffnews.StaffNewsActivity;
import au.com.dortelio.ui.stafftimesheets.StaffTimeSheetsFragment;
import au.com.dortelio.ui.view.searchview.SearchView;

import app.service.ResourceIds;

import app.diary.StaffDiaryFragment;

import app.market.MarketListingPresenter;

import app.reflection.StaffReflectionsFragment;

import app.timesheet.TimeSheetDayFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only by the constructors, with one value per target type, and it decides which cast
     * onRefresh uses; each value from 0 to 18 belongs to exactly one constructor.
     */
    public final int kind;
    /**
     * Held as Object so that one class can serve every screen; the kind set next to it keeps the
     * cast in onRefresh matching the real type.
     */
    public final Object target;

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        switch (kind) {
            // Shows the board list's loading indicator before stopping the swipe spinner, so one
            // indicator takes over from the other, and then reloads the boards.
            case 0:
                ListBoardActivity listBoardActivity = (ListBoardActivity) target;
                int i2 = ListBoardActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(listBoardActivity, "this$0");
                listBoardActivity.showLoading();
                ((SwipeRefreshLayout) listBoardActivity.findCachedViewById(ResourceIds.list_board_refresh_layout)).setRefreshing(false);
                listBoardActivity.loadData();
                return;
            case 1:
                MarketListingActivity marketListingActivity = (MarketListingActivity) target;
                int i10 = MarketListingActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(marketListingActivity, "this$0");
                // Reloads through the presenter with the screen's current filter; this branch
                // never calls setRefreshing on a swipe layout.
                MarketListingPresenter.load$default(marketListingActivity.getPresenter(), false, marketListingActivity.currentFilter, 0, 5);
                return;
            case 2:
                ChildDocumentActivity childDocumentActivity = (ChildDocumentActivity) target;
                int i11 = ChildDocumentActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(childDocumentActivity, "this$0");
                ((SwipeRefreshLayout) childDocumentActivity.findCachedViewById(ResourceIds.child_document_refresh_layout)).setRefreshing(false);
                // Stops the spinner and then reloads with the current filter, so a refresh keeps
                // the filter already chosen on the screen instead of dropping it.
                childDocumentActivity.getPresenter().load(childDocumentActivity.currentFilter);
                return;
            case 3:
                ElteRexActivity elteRexActivity = (ElteRexActivity) target;
                int i12 = ElteRexActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(elteRexActivity, "this$0");
                ((SwipeRefreshLayout) elteRexActivity.findCachedViewById(ResourceIds.hazard_log_refresh)).setRefreshing(false);
                // After the spinner is stopped, the list is reloaded through the presenter with no
                // arguments.
                elteRexActivity.getPresenter().load();
                return;
            case 4:
                IncidentListActivity incidentListActivity = (IncidentListActivity) target;
                int i13 = IncidentListActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(incidentListActivity, "this$0");
                // Here the reload starts before the spinner is stopped, the reverse of most
                // branches.
                incidentListActivity.loadData();
                ((SwipeRefreshLayout) incidentListActivity.findCachedViewById(ResourceIds.incident_list_srl)).setRefreshing(false);
                return;
            case 5:
                LibraryDetailsActivity libraryDetailsActivity = (LibraryDetailsActivity) target;
                int i14 = LibraryDetailsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(libraryDetailsActivity, "this$0");
                ((SwipeRefreshLayout) libraryDetailsActivity.findCachedViewById(ResourceIds.library_detail_refresh_layout)).setRefreshing(false);
                // Stops the swipe spinner first, then shows the screen's own loading indicator
                // while loadData runs.
                libraryDetailsActivity.showLoading();
                libraryDetailsActivity.loadData();
                return;
            case 6:
                LibraryActivity libraryActivity = (LibraryActivity) target;
                int i15 = LibraryActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(libraryActivity, "this$0");
                ((SwipeRefreshLayout) libraryActivity.findCachedViewById(ResourceIds.library_list_refresh_layout)).setRefreshing(false);
                // Stops the spinner, then reloads the library list, passing false to loadData.
                libraryActivity.loadData(false);
                return;
            case 7:
                MessageListActivity messageListActivity = (MessageListActivity) target;
                int i16 = MessageListActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(messageListActivity, "this$0");
                ((SearchView) messageListActivity.findCachedViewById(ResourceIds.message_list_search_view)).clearSearch();
                // Clears the search view before reloading the messages; this branch never calls
                // setRefreshing.
                MessageListActivity.loadMessages$default(messageListActivity, 0, false, 3);
                return;
            case 8:
                TimeSheetDayFragment timeSheetDayFragment = (TimeSheetDayFragment) target;
                int i17 = TimeSheetDayFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(timeSheetDayFragment, "this$0");
                ((SwipeRefreshLayout) timeSheetDayFragment.findViewCached(ResourceIds.fm_staff_time_sheets_srl)).setRefreshing(false);
                // Uses the same refresh layout id, fm_staff_time_sheets_srl, as the default branch
                // does for StaffTimeSheetsFragment.
                timeSheetDayFragment.loadTimeSheets();
                return;
            case 9:
                ParentIncidentReportsActivity parentIncidentReportsActivity = (ParentIncidentReportsActivity) target;
                int i18 = ParentIncidentReportsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(parentIncidentReportsActivity, "this$0");
                // Reloads with the current filter before stopping the spinner, the same order as
                // the incident list branch.
                parentIncidentReportsActivity.getPresenter().load(parentIncidentReportsActivity.currentFilter);
                ((SwipeRefreshLayout) parentIncidentReportsActivity.findCachedViewById(ResourceIds.parent_incident_reports_srl)).setRefreshing(false);
                return;
            case 10:
                ParentNewsActivity parentNewsActivity = (ParentNewsActivity) target;
                int i19 = ParentNewsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(parentNewsActivity, "this$0");
                ((SwipeRefreshLayout) parentNewsActivity.findCachedViewById(ResourceIds.parent_news_refresh_view)).setRefreshing(false);
                // Stops the spinner, then asks the presenter for a fresh load.
                parentNewsActivity.getPresenter().load();
                return;
            case 11:
                PostDetailActivity postDetailActivity = (PostDetailActivity) target;
                int i20 = PostDetailActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(postDetailActivity, "this$0");
                ((SwipeRefreshLayout) postDetailActivity.findCachedViewById(ResourceIds.post_detail_refresh)).setRefreshing(false);
                // The post detail screen reloads through its own loadData instead of through a
                // presenter call.
                postDetailActivity.loadData();
                return;
            case 12:
                PrivateNoteActivity privateNoteActivity = (PrivateNoteActivity) target;
                int i21 = PrivateNoteActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(privateNoteActivity, "this$0");
                ((SwipeRefreshLayout) privateNoteActivity.findCachedViewById(ResourceIds.private_note_refresh)).setRefreshing(false);
                // Same order as the post detail branch: spinner off, then the activity's own
                // loadData.
                privateNoteActivity.loadData();
                return;
            case 13:
                StaffReflectionsFragment reflectionsFragment = (StaffReflectionsFragment) target;
                int i26 = StaffReflectionsFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(reflectionsFragment, "this$0");
                ((SwipeRefreshLayout) reflectionsFragment.findViewCached(ResourceIds.staff_reflections_refresh)).setRefreshing(false);
                // A fragment target finds its view with findViewCached instead of an activity's
                // findCachedViewById.
                reflectionsFragment.getPresenter().load();
                return;
            case 14:
                SchoolingOnlineActivity schoolingOnlineActivity = (SchoolingOnlineActivity) target;
                int i22 = SchoolingOnlineActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(schoolingOnlineActivity, "this$0");
                ((SwipeRefreshLayout) schoolingOnlineActivity.findCachedViewById(ResourceIds.schooling_online_refresh_layout)).setRefreshing(false);
                // Spinner off, then a presenter load with no arguments.
                schoolingOnlineActivity.getPresenter().load();
                return;
            case 15:
                // The fragment only owns the spinner and hands the reload to its host activity,
                // which must be a StaffDiaryActivity or the cast throws ClassCastException.
                StaffDiaryFragment staffDiaryFragment = (StaffDiaryFragment) target;
                int i23 = StaffDiaryFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(staffDiaryFragment, "this$0");
                ((SwipeRefreshLayout) staffDiaryFragment.findViewCached(ResourceIds.staff_diary_rl)).setRefreshing(false);
                ((StaffDiaryActivity) staffDiaryFragment.getHostActivity()).loadData();
                return;
            case 16:
                WelreVanActivity welreVanActivity = (WelreVanActivity) target;
                int i24 = WelreVanActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(welreVanActivity, "this$0");
                ((SwipeRefreshLayout) welreVanActivity.findCachedViewById(ResourceIds.staff_meeting_refresh)).setRefreshing(false);
                // Spinner off, then a presenter load for the screen.
                welreVanActivity.getPresenter().load();
                return;
            case 17:
                StaffNewsActivity staffNewsActivity = (StaffNewsActivity) target;
                int i25 = StaffNewsActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(staffNewsActivity, "this$0");
                ((SwipeRefreshLayout) staffNewsActivity.findCachedViewById(ResourceIds.staff_news_refresh_view)).setRefreshing(false);
                // Spinner off, then a presenter load, the same pattern as the parent news branch.
                staffNewsActivity.getPresenter().load();
                return;
            // Every kind from 0 to 17 has its own case, so only kind 18, set by the
            // StaffTimeSheetsFragment constructor, reaches this branch.
            default:
                StaffTimeSheetsFragment staffTimeSheetsFragment = (StaffTimeSheetsFragment) target;
                int i27 = StaffTimeSheetsFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(staffTimeSheetsFragment, "this$0");
                ((SwipeRefreshLayout) staffTimeSheetsFragment.findViewCached(ResourceIds.fm_staff_time_sheets_srl)).setRefreshing(false);
                staffTimeSheetsFragment.loadTimeSheets();
                return;
        }
    }

    /**
     * Each constructor fixes the kind for its target type; they are not declared in kind order, so
     * check the switch for a free value when adding one.
     */
    public RefreshListener(ListBoardActivity target) {
        kind = 0;
        this.target = target;
    }

    public RefreshListener(MarketListingActivity target) {
        kind = 1;
        this.target = target;
    }

    public RefreshListener(ChildDocumentActivity target) {
        kind = 2;
        this.target = target;
    }

    public RefreshListener(ElteRexActivity target) {
        kind = 3;
        this.target = target;
    }

    public RefreshListener(IncidentListActivity target) {
        kind = 4;
        this.target = target;
    }

    public RefreshListener(LibraryDetailsActivity target) {
        kind = 5;
        this.target = target;
    }

    public RefreshListener(LibraryActivity target) {
        kind = 6;
        this.target = target;
    }

    public RefreshListener(MessageListActivity target) {
        kind = 7;
        this.target = target;
    }

    /**
     * Kind 8 is skipped here because it belongs to the TimeSheetDayFragment constructor further
     * down.
     */
    public RefreshListener(ParentIncidentReportsActivity target) {
        kind = 9;
        this.target = target;
    }

    public RefreshListener(ParentNewsActivity target) {
        kind = 10;
        this.target = target;
    }

    public RefreshListener(PostDetailActivity target) {
        kind = 11;
        this.target = target;
    }

    public RefreshListener(PrivateNoteActivity target) {
        kind = 12;
        this.target = target;
    }

    public RefreshListener(SchoolingOnlineActivity target) {
        kind = 14;
        this.target = target;
    }

    public RefreshListener(WelreVanActivity target) {
        kind = 16;
        this.target = target;
    }

    public RefreshListener(StaffNewsActivity target) {
        kind = 17;
        this.target = target;
    }

    /**
     * Kind 18 has no case of its own and is handled by the default branch of onRefresh.
     */
    public RefreshListener(StaffTimeSheetsFragment target) {
        kind = 18;
        this.target = target;
    }

    /**
     * The three fragment constructors below set kinds 15, 13 and 8, filling the gaps left by the
     * activity constructors above.
     */
    public RefreshListener(StaffDiaryFragment target) {
        kind = 15;
        this.target = target;
    }

    public RefreshListener(StaffReflectionsFragment target) {
        kind = 13;
        this.target = target;
    }

    public RefreshListener(TimeSheetDayFragment target) {
        kind = 8;
        this.target = target;
    }
}
