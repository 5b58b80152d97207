/*
 * Orders ReportEntity objects by status ascending, with Kotlin's compareValues placing a null
 * status first; elements of any other type fail the cast.
 */
package attendance;

import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class AttendanceStatusComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ReportEntity) first).getStatus(), ((ReportEntity) second).getStatus());
    }
}
