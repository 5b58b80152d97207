package app.report;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.ReportEntity;

import java.util.Comparator;

import ol.b_2;

import yc.w_2;

/**
 * Orders report entries by their timestamp's date. Both entries are expected to carry a timestamp.
 */
public final class ReportTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        BaseEntity.DateEntity timestamp = ((ReportEntity) o).getTimestamp();
        w_2.d(timestamp);
        Long date = timestamp.getDate();
        BaseEntity.DateEntity timestamp2 = ((ReportEntity) o1).getTimestamp();
        w_2.d(timestamp2);
        return b_2.a(date, timestamp2.getDate());
    }
}
