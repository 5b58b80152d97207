package app.casual;

import android.content.Context;

import app.attendance.report.AttendanceReportTask;

import au.com.dortelio.entity.CasualEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;

import cl.h_2;

import java.util.ArrayList;
import java.util.List;

public final class CasualListMerger implements xk.c_2, xk.e_2 {

    public final Context ctx;

    public CasualListMerger(Context ctx, int kind) {
        this.ctx = ctx;
    }

    @Override
    public Object apply(Object t) {
        return il.a_2.a(new h_2<>(new AttendanceReportTask(this.ctx, (MediaEntity) t)));
    }

    /**
     * Attended bookings come first, then waitlist entries. A null list is skipped, so two nulls
     * give an empty list.
     */
    @Override
    public Object b(Object t1, Object t2) {
        List<CasualEntity> list = new ArrayList<>();
        List<CasualEntity> attendList = (List<CasualEntity>)t1;
        List<CasualEntity> waitlist = (List<CasualEntity>)t2;

        if (attendList != null) {
            list.addAll(attendList);
        }
        if (waitlist != null) {
            for (CasualEntity entity : waitlist) {
                // Overwrites the passed entities' status. NorroTiaAdapter flags rows by
                // comparing against this string.
                entity.setStatus(this.ctx.getString(R.string.waitlist));
                list.add(entity);
            }
        }
        return (List) list;
    }
}
