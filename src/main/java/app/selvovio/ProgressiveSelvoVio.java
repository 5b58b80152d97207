/*
 * Passes the first frame position, file length and two sample-table values to its superclass; b
 * reports -1 and d delegates to the inherited e.
 */
package app.selvovio;

import app.selvovio.e_2;

import za.b0_2;

public final class ProgressiveSelvoVio extends cb.e_2 implements e_2 {

    public ProgressiveSelvoVio(long firstFramePosition, long fileLength, b0_2.a_2 trackSampleTable, boolean durationKnown) {
        super(firstFramePosition, fileLength, trackSampleTable.f, trackSampleTable.c, durationKnown);
    }

    @Override
    public long b() {
        return -1;
    }

    @Override
    public long d(long timeUs) {
        return e(timeUs, b, e);
    }

}
