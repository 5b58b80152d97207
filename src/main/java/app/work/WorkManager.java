/*
 * Entry points for queuing work. Each method wraps one request in a singleton list and hands it to
 * a WorkChain built on this manager, and that chain's enqueue gives the result. Both methods cast
 * this to DefaultWorkManager, so any other subclass fails the cast.
 */
package app.work;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.List;

import impl.DefaultWorkManager;
import impl.WorkChain;

@SuppressLint({"AddedAbstractMethod"})
public abstract class WorkManager {
    public final ReportView enqueue(WorkRequest request) {
        List list = Collections.singletonList(request);
        DefaultWorkManager manager = (DefaultWorkManager) this;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        // Passes a null unique name and the fixed policy value 2.
        return new WorkChain(manager, null, 2, list, null).enqueue();
    }

    public ReportView enqueueUniqueWork(final String uniqueWorkName, final int existingWorkPolicy, final SingleWorkRequest work) {
        List list = Collections.singletonList(work);
        DefaultWorkManager manager = (DefaultWorkManager) this;
        return new WorkChain(manager, uniqueWorkName, existingWorkPolicy, list, null).enqueue();
    }
}
