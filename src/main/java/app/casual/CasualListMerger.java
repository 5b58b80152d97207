/*
 * Serves as two Rx operators for the casual booking screen. As a BiFunction it joins an attendance
 * list and a waitlist into one list, with attendance entries first; as a Function it wraps a
 * MediaEntity into an observable that runs an AttendanceReportTask when subscribed.
 */
package app.casual;

import android.content.Context;

import app.attendance.report.AttendanceReportTask;

import au.com.dortelio.entity.CasualEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;
import io.reactivex.functions.BiFunction;
import io.reactivex.plugins.RxJavaPlugins;

public final class CasualListMerger implements BiFunction, Function {

    public final Context ctx;

    public CasualListMerger(Context ctx, int kind) {
        this.ctx = ctx;
    }

    @Override
    public Object apply(Object t) {
        return RxJavaPlugins.onAssembly(new ObservableFromCallable<>(new AttendanceReportTask(this.ctx, (MediaEntity) t)));
    }

    @Override
    public Object apply(Object t1, Object t2) {
        List<CasualEntity> list = new ArrayList<>();
        List<CasualEntity> attendList = (List<CasualEntity>)t1;
        List<CasualEntity> waitlist = (List<CasualEntity>)t2;

        // A null list is skipped, so two nulls give an empty list.
        if (attendList != null) {
            list.addAll(attendList);
        }
        if (waitlist != null) {
            for (CasualEntity entity : waitlist) {
                // Waitlist entries are changed in place to carry the waitlist status string, which
                // the adapter matches to flag the row.
                entity.setStatus(this.ctx.getString(R.string.waitlist));
                list.add(entity);
            }
        }
        return (List) list;
    }
}
