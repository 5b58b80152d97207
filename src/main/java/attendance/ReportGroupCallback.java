/*
 * Turns a flat list of attendance reports into one entry per child, gives each entry a status and
 * shows the result. accept casts its input to a list of ReportEntity and, if asked, keeps only
 * pending reports. It merges reports that share a child id into the first such report's
 * attendances list, derives a status for each merged entry, sorts the entries by status and passes
 * them with viewFlag to showReports. The first report seen for each child is changed and reused as
 * that child's entry, so the input objects are modified in place.
 */
package attendance;

import au.com.dortelio.entity.AttendanceEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ReportGroupCallback implements Consumer {
    public final AttendancePresenter presenter;
    /**
     * When true, reports whose pending value is not Boolean.TRUE (false or null) are skipped
     * entirely.
     */
    public final boolean pendingOnly;
    /**
     * Passed through unchanged as the second argument of showReports.
     */
    public final boolean viewFlag;

    public ReportGroupCallback(AttendancePresenter presenter, boolean pendingOnly, boolean viewFlag) {
        this.presenter = presenter;
        this.pendingOnly = pendingOnly;
        this.viewFlag = viewFlag;
    }

    @Override
    public final void accept(Object obj) {
        AttendancePresenter attendancePresenter = this.presenter;
        boolean pendingOnly = this.pendingOnly;
        boolean viewFlag = this.viewFlag;
        List<? extends ReportEntity> list = (List<? extends ReportEntity>) obj;
        // Fails fast if the callback was built with a null presenter.
        Intrinsics.checkNotNullParameter(attendancePresenter, "this$0");
        AttendanceView attendanceView = (AttendanceView) attendancePresenter.view;
        // With no view attached, the list is neither grouped nor shown.
        if (attendanceView != null) {
            List sortedReports = null;
            // A null list skips grouping and reaches showReports as null.
            if (list != null) {
                // Group the reports per child; each report becomes one sign-in/sign-out attendance of that child
                ArrayList groupedReports = new ArrayList();
                for (ReportEntity reportEntity : list) {
                    if (!pendingOnly || (pendingOnly && Intrinsics.areEqual(reportEntity.getPending(), Boolean.TRUE))) {
                        // Linear search for an earlier entry with the same child id; i ends as
                        // that entry's index, or -1 when none exists. Each report scans all
                        // entries collected so far, so the cost grows with the square of the list
                        // size.
                        Iterator it = groupedReports.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            } else if (Intrinsics.areEqual(((ReportEntity) it.next()).getChildId(), reportEntity.getChildId())) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        // Each report contributes one attendance built from its sign-in and
                        // sign-out parent, parent id and value, with empty strings in the other
                        // two slots.
                        AttendanceEntity attendanceEntity = new AttendanceEntity(reportEntity.getSignInParent(), reportEntity.getSignInParentId(), reportEntity.getSignIn(), "", reportEntity.getSignOutParent(), reportEntity.getSignOutParentId(), reportEntity.getSignOut(), "");
                        if (i < 0) {
                            // The first report for a child becomes that child's entry. Any
                            // attendances it already carried are replaced by a new list holding
                            // just this one.
                            reportEntity.setAttendances(new ArrayList());
                            ArrayList<AttendanceEntity> attendances = reportEntity.getAttendances();
                            Intrinsics.checkNotNull(attendances);
                            attendances.add(attendanceEntity);
                            groupedReports.add(reportEntity);
                        } else {
                            ReportEntity existingReport = (ReportEntity) groupedReports.get(i);
                            // An entry is marked pending if any of its child's reports is pending;
                            // a later non-pending report never clears the flag.
                            if (Intrinsics.areEqual(reportEntity.getPending(), Boolean.TRUE)) {
                                ((ReportEntity) groupedReports.get(i)).setPending(Boolean.TRUE);
                            }
                            ArrayList<AttendanceEntity> existingAttendances = existingReport.getAttendances();
                            Intrinsics.checkNotNull(existingAttendances);
                            existingAttendances.add(attendanceEntity);
                            ArrayList<AttendanceEntity> sortedAttendances = ((ReportEntity) groupedReports.get(i)).getAttendances();
                            Intrinsics.checkNotNull(sortedAttendances);
                            // The merged list is re-sorted with SignInComparator after every
                            // addition, so the last element used below is whichever attendance
                            // that comparator puts last. A child with a single report is never
                            // sorted.
                            kotlin.collections.CollectionsKt.sortWith(sortedAttendances, SignInComparator.instance);
                        }
                    }
                }
                // Status from the last attendance: 0 not signed in, 1 signed in only, 2 signed in and out; 3 not attending
                Iterator groupIterator = groupedReports.iterator();
                while (groupIterator.hasNext()) {
                    ReportEntity groupedEntry = (ReportEntity) groupIterator.next();
                    Intrinsics.checkNotNullExpressionValue(groupedEntry, "groupedChild");
                    ReportEntity groupedChild = groupedEntry;
                    if (groupedChild.isAttending()) {
                        ArrayList<AttendanceEntity> allAttendances = groupedChild.getAttendances();
                        Intrinsics.checkNotNull(allAttendances);
                        AttendanceEntity lastAttendance = (AttendanceEntity) kotlin.collections.CollectionsKt.last(allAttendances);
                        Iterable<AttendanceEntity> notSignedInSource = groupedChild.getAttendances();
                        Intrinsics.checkNotNull(notSignedInSource);
                        ArrayList notSignedIn = new ArrayList();
                        // Each filter tests lastAttendance rather than the loop element, so a
                        // filtered list is either empty or holds every attendance. Since every
                        // entry has at least one attendance, only the last attendance decides the
                        // status.
                        for (Object attendance : notSignedInSource) {
                            String signInPersonId = lastAttendance.getSignInPersonId();
                            boolean signOutMissing = true;
                            // Example: a last attendance with an empty sign-in id and an empty
                            // sign-out id gives status 0.
                            if (signInPersonId == null || signInPersonId.length() == 0) {
                                String signOutPersonId = lastAttendance.getSignOutPersonId();
                                if (signOutPersonId != null && signOutPersonId.length() != 0) {
                                    signOutMissing = false;
                                }
                                if (signOutMissing) {
                                    notSignedIn.add(attendance);
                                }
                            }
                        }
                        if (notSignedIn.size() > 0) {
                            groupedChild.setStatus(0);
                        } else {
                            Iterable<AttendanceEntity> signedInSource = groupedChild.getAttendances();
                            Intrinsics.checkNotNull(signedInSource);
                            ArrayList signedIn = new ArrayList();
                            for (Object attendance : signedInSource) {
                                String signInPersonId = lastAttendance.getSignInPersonId();
                                boolean signInMissing = true;
                                // Example: a sign-in id that is set with a sign-out id that is
                                // null or empty gives status 1.
                                if (signInPersonId != null && signInPersonId.length() != 0) {
                                    signInMissing = false;
                                }
                                if (!signInMissing) {
                                    String signOutPersonId = lastAttendance.getSignOutPersonId();
                                    if (signOutPersonId == null || signOutPersonId.length() == 0) {
                                        signedIn.add(attendance);
                                    }
                                }
                            }
                            if (signedIn.size() > 0) {
                                groupedChild.setStatus(1);
                            } else {
                                Iterable<AttendanceEntity> signedOutSource = groupedChild.getAttendances();
                                Intrinsics.checkNotNull(signedOutSource);
                                ArrayList signedOut = new ArrayList();
                                for (Object attendance : signedOutSource) {
                                    String signInPersonId = lastAttendance.getSignInPersonId();
                                    if (signInPersonId != null && signInPersonId.length() != 0) {
                                        String signOutPersonId = lastAttendance.getSignOutPersonId();
                                        boolean signOutMissing = true;
                                        if (signOutPersonId != null && signOutPersonId.length() != 0) {
                                            signOutMissing = false;
                                        }
                                        if (!signOutMissing) {
                                            signedOut.add(attendance);
                                        }
                                    }
                                }
                                // A last attendance with a sign-out id but no sign-in id matches
                                // none of the three filters. In that case setStatus is not called
                                // and the entry keeps whatever status it already had.
                                if (signedOut.size() > 0) {
                                    groupedChild.setStatus(2);
                                }
                            }
                        }
                    } else {
                        groupedChild.setStatus(3);
                    }
                }
                // sortedWith is stable, so children with equal status keep their first-appearance
                // order. The sorted copy is made mutable before it reaches the view.
                sortedReports = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) kotlin.collections.CollectionsKt.sortedWith(groupedReports, new AttendanceStatusComparator()));
            }
            attendanceView.showReports(sortedReports, viewFlag);
        }
    }
}
