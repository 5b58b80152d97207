/*
 * Compares two report entities by the Long date inside their timestamps, so a sort using it puts
 * earlier dates first.
 */
package app.sleepcheck;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders reports by the date of their timestamp. Both reports must have a timestamp.
 */
public final class ReportTimestampComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ReportEntity reportEntity = (ReportEntity) obj;
        BaseEntity.DateEntity timestamp = reportEntity.getTimestamp();
        Intrinsics.checkNotNull(timestamp);
        Long date = timestamp.getDate();
        BaseEntity.DateEntity timestamp2 = ((ReportEntity) obj2).getTimestamp();
        Intrinsics.checkNotNull(timestamp2);
        // compareValues counts a null date as smaller than any other date, so reports whose
        // timestamp has no date sort first. For example, dates 5 and 9 give a negative result.
        return ComparisonsKt.compareValues(date, timestamp2.getDate());
    }
}
