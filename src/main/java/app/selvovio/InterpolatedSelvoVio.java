/*
 * Maps between times and positions by linear interpolation over two parallel arrays. d
 * interpolates over times and passes the result through d0_2.C. h clamps to the duration, converts
 * with d0_2.N, and interpolates with the arrays swapped.
 */
package app.selvovio;

import android.util.Pair;

import cb.w_2;
import cb.x_2;

import app.selvovio.e_2;

import oc.d0_2;

public final class InterpolatedSelvoVio implements e_2 {
    public final long[] timesUs;
    public final long[] positions;
    public final long durationUs;

    public InterpolatedSelvoVio(long[] timesUs, long[] positions, long durationUs) {
        this.timesUs = timesUs;
        this.positions = positions;

        // When durationUs equals this constant, the duration is taken from the last positions
        // entry through d0_2.C.
        this.durationUs = durationUs == -9223372036854775807L ? d0_2.C(positions[positions.length - 1]) :
                durationUs;
    }

    /**
     * Takes the entry at the index d0_2.e returns and blends toward the next one; for example,
     * times 0 and 1000 with values 0 and 500 give 200 at timeUs 400. At the last index, the stored
     * time and value are returned.
     */
    public static Pair<Long, Long> interpolate(long timeUs, long[] timesUs, long[] values) {
        int index = d0_2.e(timesUs, timeUs, true, true);
        long timeUsAtIndex = timesUs[index];
        long valueAtIndex = values[index];
        if (index + 1 == timesUs.length) {
            return Pair.create(timeUsAtIndex, valueAtIndex);
        }
        long nextTimeUs = timesUs[index + 1];
        long nextValue = values[index + 1];
        // Equal neighbouring times give a fraction of 0, which avoids division by zero; the cast
        // to long truncates toward zero.
        return Pair.create(timeUs, (long) ((nextTimeUs == timeUsAtIndex ? 0.0 : ((double) timeUs - timeUsAtIndex) / (nextTimeUs - timeUsAtIndex)) * (nextValue - valueAtIndex)) + valueAtIndex);
    }

    @Override
    public long b() {
        return -1;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public long d(long timeUs) {
        Pair<Long, Long> timeUsAndPosition = interpolate(timeUs, timesUs, positions);
        return d0_2.C(timeUsAndPosition.second);
    }

    @Override
    public w_2.a_2 h(long timeUs) {
        long clampedTimeUs = d0_2.i(timeUs, 0L, durationUs);
        Pair<Long, Long> timeUsAndPosition =
                interpolate(d0_2.N(clampedTimeUs), positions, timesUs);
        return new w_2.a_2(
                new x_2(d0_2.C(timeUsAndPosition.first), timeUsAndPosition.second));
    }

    @Override
    public long i() {
        return durationUs;
    }
}
