/*
 * Runs one step for a ConstraintTrackingWorker while holding the lock on its A field: it calls c()
 * when the B flag is set, and otherwise passes the stored completer to C.m().
 */
package app.work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintWorkerRunnable implements Runnable {
    public final eg.a_2 completer;
    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, eg.a_2 completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // The B check and the chosen call run while the A lock is held.
        synchronized (worker.A) {
            if (worker.B) {
                worker.c();
            } else {
                worker.C.m(completer);
            }
        }
    }
}
