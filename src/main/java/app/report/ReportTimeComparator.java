/*
 * Orders report entities by their timestamp's date value, lowest first. Both entities must have a
 * timestamp, or checkNotNull throws. Kotlin's compareValues ranks a null date before any non-null
 * one.
 */
package app.report;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ReportTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        BaseEntity.DateEntity timestamp = ((ReportEntity) o).getTimestamp();
        Intrinsics.checkNotNull(timestamp);
        Long date = timestamp.getDate();
        BaseEntity.DateEntity timestamp2 = ((ReportEntity) o1).getTimestamp();
        Intrinsics.checkNotNull(timestamp2);
        return ComparisonsKt.compareValues(date, timestamp2.getDate());
    }
}
