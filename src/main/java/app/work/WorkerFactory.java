/*
 * Creates a worker from a class name by reflection: it loads the class as a ListenableWorker
 * subtype and calls its (Context, WorkerParameters) constructor. A failure to load or construct is
 * logged and gives null. A worker that reports it has already been used raises
 * IllegalStateException.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkerFactory {
    /**
     * Resolves to WM-WorkerFactory.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");

    public final ListenableWorker createWorker(
            Context appContext,
            String workerClassName,
            WorkerParameters workerParameters) {
        Class<? extends ListenableWorker> clazz = null;
        try {
            // Catching Throwable also covers a class that is not a ListenableWorker, where
            // asSubclass throws ClassCastException.
            clazz = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable throwable) {
            Logger.getInstance().error(TAG, Intrinsics.stringPlus("Invalid class: ", workerClassName), throwable);
        }
        ListenableWorker worker = null;
        if (clazz != null) {
            try {
                Constructor<? extends ListenableWorker> constructor =
                        clazz.getDeclaredConstructor(Context.class, WorkerParameters.class);
                worker = constructor.newInstance(appContext, workerParameters);
            } catch (Throwable throwable) {
                Logger.getInstance().error(TAG, Intrinsics.stringPlus("Could not instantiate ", workerClassName),
                        throwable);
            }
        }
        // A newly built worker passes this check; an instance that was already used throws.
        if (worker != null && worker.isUsed()) {
            String message =
                    String.format("WorkerFactory (%s) returned an instance of a "
                                    + "ListenableWorker (%s) which has already been invoked. "
                                    + "createWorker() must always return a new instance of a "
                                    + "ListenableWorker.",
                            getClass().getName(),
                            workerClassName);
            throw new IllegalStateException(message);
        }
        // null when loading or construction failed.
        return worker;
    }
}
