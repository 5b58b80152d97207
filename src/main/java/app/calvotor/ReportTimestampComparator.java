package app.calvotor;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

import yc.w_2;

/**
 * Orders reports by the date of their timestamp. Both reports must have a timestamp.
 */
public final class ReportTimestampComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ReportEntity reportEntity = (ReportEntity) obj;
        BaseEntity.DateEntity timestamp = reportEntity.getTimestamp();
        w_2.d(timestamp);
        Long date = timestamp.getDate();
        BaseEntity.DateEntity timestamp2 = ((ReportEntity) obj2).getTimestamp();
        w_2.d(timestamp2);
        return ol.b_2.a(date, timestamp2.getDate());
    }
}
