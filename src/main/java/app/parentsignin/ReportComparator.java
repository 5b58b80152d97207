/*
 * Provides two orderings, chosen by the type field. Type 0 sorts ReportEntity values by their
 * added date, oldest first. Any other type sorts TimelineItem values by priority, highest first.
 * The shared instances BY_DATE and BY_PRIORITY cover the two cases, so a caller must pair each
 * instance with lists of the matching element type, otherwise the casts fail.
 */
package app.parentsignin;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import timeline.TimelineItem;

public final class ReportComparator implements Comparator {
    public static final ReportComparator BY_DATE;
    public static final ReportComparator BY_PRIORITY;
    public final int type;


    static {
        BY_DATE = new ReportComparator(0);
        BY_PRIORITY = new ReportComparator(1);
    }

    public ReportComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ReportEntity r1 = (ReportEntity) obj;
                ReportEntity r2 = (ReportEntity) obj2;
                Intrinsics.checkNotNullParameter(r1, "r1");
                Intrinsics.checkNotNullParameter(r2, "r2");
                BaseEntity.DateEntity dateAdded = r1.getDateAdded();
                Intrinsics.checkNotNull(dateAdded);
                long date = dateAdded.getDate();
                BaseEntity.DateEntity dateAdded2 = r2.getDateAdded();
                Intrinsics.checkNotNull(dateAdded2);
                // A report with no added date fails the checkNotNull instead of being sorted to
                // either end.
                return Intrinsics.compare(date, dateAdded2.getDate());
            default:
                TimelineItem timelineItem = (TimelineItem) obj;
                TimelineItem timelineItem2 = (TimelineItem) obj2;
                // Reversed operands give descending order: priorities 3 and 1 return 1 - 3 = -2,
                // so the priority-3 item sorts first.
                return timelineItem2.priority - timelineItem.priority;
        }
    }

}
