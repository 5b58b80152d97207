/*
 * Names each thread it creates with a prefix and a running count that starts at 1, e.g.
 * androidx.work-1, then androidx.work-2.
 */
package app.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount;
    /**
     * Only chooses the name prefix; the threads are not made daemon threads.
     */
    public final boolean daemon;

    public WorkerThreadFactory(androidx.work.Configuration config, boolean isDaemon) {
        daemon = isDaemon;
        threadCount = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The counter is atomic, so threads created concurrently still get distinct numbers.
        String prefix = daemon ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, new StringBuilder(prefix).append(threadCount.incrementAndGet()).toString());
    }

}
