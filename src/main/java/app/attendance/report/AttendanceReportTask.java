/*
 * Produces a stream value in one of two modes fixed by the constructor. Mode 0 folds a flat report
 * list into one row per child, puts each report's formatted attendance into that row's
 * Monday-to-Friday slot, and returns the rows. Mode 1 downloads a media file through FileHelper
 * and returns its result. What first and second hold depends on mode, so each constructor sets all
 * three fields together.
 */
package app.attendance.report;

import android.content.Context;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.ReportEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.util.FileHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AttendanceReportTask implements Callable {

    /**
     * Any value other than 0 takes the download branch.
     */
    public final int mode;

    public final Object first;

    public final Object second;

    @Override
    public final Object call() throws ParseException {
        switch (mode) {
            case 0: {
                List reports = (List) first;
                AttendancePresenter presenter = (AttendancePresenter) second;
                Intrinsics.checkNotNullParameter(reports, "$reports");
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // One Calendar and one formatter serve the whole loop. Because they are local,
                // each call gets its own, which matters because SimpleDateFormat is not
                // thread-safe.
                Calendar instance = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Holds the first report seen for each child. Later reports for that child write
                // into that first entity's attendance array instead of being added.
                ArrayList arrayList = new ArrayList();
                Iterator it = reports.iterator();
                while (it.hasNext()) {
                    ReportEntity reportEntity = (ReportEntity) it.next();
                    // look for an existing row for the same child
                    Iterator existingIterator = arrayList.iterator();
                    Object existing;
                    // A linear search by child id, so grouping takes quadratic time in the number
                    // of reports. When no row matches, existing ends as null.
                    do {
                        if (!existingIterator.hasNext()) {
                            existing = null;
                            break;
                        }
                        existing = existingIterator.next();
                    } while (!Intrinsics.areEqual(((ReportEntity) existing).getChildId(), reportEntity.getChildId()));
                    ReportEntity childReport = (ReportEntity) existing;
                    if (childReport == null) {
                        arrayList.add(reportEntity);
                        childReport = reportEntity;
                    }
                    String attendanceDate = reportEntity.getAttendanceDate();
                    Intrinsics.checkNotNull((Object) attendanceDate);
                    // A date that is not in yyyy-MM-dd form makes parse throw ParseException out
                    // of call.
                    Date date = simpleDateFormat.parse(attendanceDate);
                    Intrinsics.checkNotNull((Object) date);
                    instance.setTime(date);
                    // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so Monday (2) lands in
                    // slot 0 and Friday (6) in slot 4. For example, a Wednesday report has value 4
                    // and fills slot 2.
                    switch (instance.get(Calendar.DAY_OF_WEEK)) {
                        case 6: {
                            childReport.getAttendanceReport()[4] = presenter.formatAttendance(reportEntity);
                            break;
                        }
                        case 5: {
                            childReport.getAttendanceReport()[3] = presenter.formatAttendance(reportEntity);
                            break;
                        }
                        case 4: {
                            childReport.getAttendanceReport()[2] = presenter.formatAttendance(reportEntity);
                            break;
                        }
                        case 3: {
                            childReport.getAttendanceReport()[1] = presenter.formatAttendance(reportEntity);
                            break;
                        }
                        case 2: {
                            childReport.getAttendanceReport()[0] = presenter.formatAttendance(reportEntity);
                            break;
                        }
                        // Weekend reports write nothing, though a child with only weekend reports
                        // still gets a row from the grouping above.
                        default:
                    }
                }
                return (Object) arrayList;
            }
            default: {
                Context context = (Context) first;
                MediaEntity media = (MediaEntity) second;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                return (Object) new FileHelper().downloadFile(context, media.getMediaUrl());
            }
        }
    }

    public AttendanceReportTask(Context context, MediaEntity mediaEntity) {
        this.mode = 1;
        first = context;
        second = mediaEntity;

    }

    public AttendanceReportTask(final List list, final AttendancePresenter attendancePresenter) {
        this.mode = 0;
        this.first = list;
        this.second = attendancePresenter;

    }


}
