/*
 * Shared single-instance click listener whose handler only reads the holder's view-type constant
 * and changes nothing.
 */
package app.sleepcheck;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int unused = SleepReportAdapter.SleepReportViewHolder.viewType;
    }
}
