/*
 * Answers seek queries from two parallel tables, one of times and one of positions, seeded with
 * time zero and the data start position. h and d each find an index with d0_2.c in one table and
 * read the matching entry of the other. Duration and data end come straight from fields.
 */
package app.selvovio;

import cb.w_2;
import cb.x_2;

import app.selvovio.e_2;

import oc.d0_2;
import oc.r_2;

public final class IndexSelvoVio implements e_2 {

    public final long dataEndPosition;
    public final r_2 timeTable;
    public final r_2 positionTable;
    public long durationUs;

    public IndexSelvoVio(long durationUs, long dataStartPosition, long dataEndPosition) {
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.timeTable = new r_2(0, null);
        this.positionTable = new r_2(0, null);
        this.timeTable.a(0L);
        this.positionTable.a(dataStartPosition);
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public long i() {
        return durationUs;
    }

    @Override
    public long b() {
        return dataEndPosition;
    }

    @Override
    public w_2.a_2 h(long timeUs) {
        int targetIndex = d0_2.c(timeTable, timeUs, true, true);
        long seekTimeUs = timeTable.b(targetIndex);
        x_2 seekPoints = new x_2(seekTimeUs, positionTable.b(targetIndex));
        // One seek point is returned on an exact time match or at the last entry; otherwise the
        // following entry is added as a second point.
        if (seekTimeUs == timeUs || targetIndex == timeTable.b - 1) {
            return new w_2.a_2(seekPoints);
        } else {
            x_2 nextSeekPoints =
                    new x_2(
                            timeTable.b(targetIndex + 1), positionTable.b(targetIndex + 1));
            return new w_2.a_2(seekPoints, nextSeekPoints);
        }
    }

    @Override
    public long d(long timeUs) {
        int index = d0_2.c(positionTable, timeUs, true, true);
        return timeTable.b(index);
    }

    public boolean isNearEnd(long timeUs) {
        // Times before the last entry also pass, since the difference is negative; for example, a
        // last time of 5000000 and a timeUs of 5050000 give 50000, which is under the limit.
        return timeUs - timeTable.b(timeTable.b - 1) < 100000L;
    }
}
