package app.foreground;

import androidx.work.impl.WorkDatabase;

import m2.p_2;
import m2.q_2;

/**
 * Loads one work spec and, if the check below passes, registers it with the processor. An unknown
 * id (null lookup) leaves the processor untouched.
 */
public class StartForegroundRunnable implements Runnable {

    public final androidx.work.impl.foreground.a_2 processor;
    public final WorkDatabase database;
    public final String workSpecId;


    /**
     * Creates an instance of {@link StartForegroundRunnable}.
     *
     * @param database      The {@link WorkDatabase} instance
     * @param processor     The foreground dispatcher that tracks the work spec
     * @param workSpecId    The id of the work spec to look up and track
     */
    public StartForegroundRunnable(
            androidx.work.impl.foreground.a_2 processor,
            WorkDatabase database,
            String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        q_2 workSpecDao = database.u();
        p_2 workSpec = workSpecDao.i(workSpecId);
        // Only work specs with constraints need to be tracked
        if (workSpec != null && workSpec.b()) {
            // The map, the list and the C.b call change together under processor.x. C.b always
            // gets the whole list B, not just the spec added here.
            synchronized (processor.x) {
                processor.A.put(workSpecId, workSpec);
                processor.B.add(workSpec);
                processor.C.b(processor.B);
            }
        }
    }
}
