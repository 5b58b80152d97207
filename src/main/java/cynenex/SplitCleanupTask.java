/*
 * A Runnable whose work depends on which constructor built it. Each overload stores its argument
 * as payload together with a mode, and run() casts payload back by that mode. Mode 0 sweeps a
 * SplitStorage's pack directories. Mode 1 gathers installed pack states, passes them to the
 * callback's requestSplits and attaches listeners on the executor. Mode 2 turns a shared broadcast
 * receiver always-on, and any other mode resets a SplitInstaller's callback. Mode and payload must
 * stay paired with the casts, or run() throws ClassCastException.
 */
package cynenex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import broadcast.BroadcastRegistrar;
import broadcast.ListenerFactory;
import callbacks.CallbackHolder;
import receivers.ReceiverController;
import cynenex.SplitInstaller;
import tasks.ExecutorListener;
import tasks.Task;
import tasks.TaskListener;

public final class SplitCleanupTask implements Runnable {

    /**
     * Holds the SplitStorage, SplitRequest, Context or SplitInstaller that the chosen mode casts
     * it back to.
     */
    public final Object payload;
    /**
     * Values 0 to 2 pick their own case. Mode 3 is set only by the SplitInstaller constructor and
     * reaches the default branch.
     */
    public final int mode;

    public SplitCleanupTask(SplitStorage storage) {
        mode = 0;
        payload = storage;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SplitStorage storage = (SplitStorage) this.payload;
                for(File dir : storage.listPackDirs()) {
                    File[] files = dir.listFiles();
                    // listFiles returns null for a path that is not a readable directory, so such
                    // entries are skipped entirely.
                    if(files != null) {
                        SplitStorage.delete(dir);
                        long stale = SplitStorage.lastModifiedTree(dir, false);
                        long now = storage.clock.now();
                        // The marker is written only when the clock differs from the returned
                        // time. For example, stale 1000 and now 2000 target dir/1000/stale.tmp.
                        if(now != stale) {
                            File staleTmp = new File(new File(dir, String.valueOf(stale)), "stale.tmp");
                            try {
                                // createNewFile throws IOException if the timestamp-named parent
                                // folder does not exist. This is only logged, so the sweep goes on
                                // to the next steps.
                                staleTmp.createNewFile();
                            } catch (IOException e) {
                                SplitStorage.logger.w("Could not write staleness marker.");
                            }
                        }
                        for(File child : dir.listFiles()) {
                            SplitStorage.delete(child);
                        }
                    }
                }
                return;
            case 1:
                SplitRequest request = (SplitRequest) this.payload;
                SplitCallback callback = (SplitCallback)request.callbackProvider.get();
                SplitStorage splitStorage = request.storage;
                Objects.requireNonNull(splitStorage);
                HashMap local_split_states = new HashMap();
                HashMap local_splits = new HashMap();
                try {
                    for(File packDir : splitStorage.listPackDirs()) {
                        String name = splitStorage.getPackDirectory(packDir.getName());
                        PackInfo info = null;
                        // A pack whose directory lookup gives null is left out of the results and
                        // is not logged.
                        if(name == null) {
                            info = null;
                        } else {
                            File assets = new File(name, "assets");
                            if (!assets.isDirectory()) {
                                SplitStorage.logger.w("Failed to find assets directory: %s", assets);
                                info = null;
                            } else {
                                // getCanonicalPath can throw IOException. Because the catch sits
                                // outside the loop, one failure ends the scan, but packs already
                                // collected are still reported.
                                info = new PackInfo(0, name, assets.getCanonicalPath());
                            }
                        }
                        if (info != null) {
                            local_splits.put(packDir.getName(), info);
                        }
                    }
                } catch (IOException e) {
                    SplitStorage.logger.w("Could not process directory while scanning installed packs: %s", e);
                }
                // States are looked up only for packs that passed the assets check, keyed by the
                // pack directory name.
                for(String name : (Set<String>) local_splits.keySet()) {
                    local_split_states.put(name, splitStorage.getPackState(name));
                }
                Task splitsReq = callback.requestSplits(local_split_states);
                Executor service = (Executor) request.executorProvider.get();
                SplitStorage splts = request.storage;
                Objects.requireNonNull(splts);
                // Runs the CallbackHolder for the storage on the executor. The executor is fetched
                // from its provider again before the second listener is added.
                splitsReq.listeners.add(new ExecutorListener(service, (TaskListener) new CallbackHolder(splts)));
                splitsReq.flush();
                service = (Executor) request.executorProvider.get();
                splitsReq.listeners.add(new ExecutorListener(service, SuccessHandler.INSTANCE));
                splitsReq.flush();
                return;
            case 2:
                Context ctx = (Context) this.payload;
                AtomicReference instanceRef = SplitInstaller.instanceRef;
                try {
                    ReceiverController controller;
                    // The class lock makes concurrent runs share one BroadcastRegistrar, created
                    // from the first Context that gets here.
                    synchronized (BroadcastRegistrar.class) {
                        if (BroadcastRegistrar.instance == null) {
                            BroadcastRegistrar.instance = new BroadcastRegistrar(ctx, ListenerFactory.INSTANCE);
                        }
                        controller = BroadcastRegistrar.instance;
                    }
                    // The flag is set and register called under the controller's lock, so other
                    // code holding that lock sees both steps together.
                    synchronized (controller) {
                        controller.alwaysOn = true;
                        controller.register();
                    }
                } catch (SecurityException se) {
                    Log.e("CyneNex", "Failed to set broadcast receiver to always on.");
                }
                return;
            default:
                // Reached for mode 3. Any exception from reset is logged and swallowed, so it
                // never propagates out of run().
                SplitInstaller si = (SplitInstaller) this.payload;
                try {
                    si.callback.reset();
                } catch (Exception e) {
                    Log.e("CyneNex", "Failed to cleanup cynenex storage", e);
                }
                return;
        }
    }

    public SplitCleanupTask(SplitRequest splitRequest) {
        mode = 1;
        payload = splitRequest;
    }

    public SplitCleanupTask(SplitInstaller splitInstaller) {
        mode = 3;
        payload = splitInstaller;
    }

    public SplitCleanupTask(Context context) {
        mode = 2;
        payload = context;
    }
}
