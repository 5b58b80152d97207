package attendance;

import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

/**
 * Orders reports by their status field, as set in ReportGroupCallback.
 */
public final class AttendanceStatusComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ol.b_2.a(((ReportEntity) first).getStatus(), ((ReportEntity) second).getStatus());
    }
}
