/*
 * Collects several small actions into one Runnable that picks its action by kind. The actions are
 * clearing a table tracker's observed flags, calling a deferred receiver with its two stored
 * arguments, deactivating a sync worker, or selecting the first item in an activity once.
 */
package app.mediation.core;

import com.velrevio.groupsforface.MainActivity;

import java.util.Arrays;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TableTracker tracker = (TableTracker) this.target;
                // The tracker lock is taken before the observed-tables lock; any other code that
                // takes both locks must use the same order to avoid deadlock.
                synchronized (tracker) {
                    tracker.initialized = false;
                    TableTracker.ObservedTables observedTables = tracker.observedTables;
                    synchronized (observedTables) {
                        Arrays.fill(observedTables.tableFlags, false);
                        // The flag is set inside the same lock as the clearing, so a reader
                        // holding that lock never sees a sync pending over a half-cleared array.
                        observedTables.needsSync = true;
                    }
                    return;
                }
            }
            case 1: {
                DeferredCall call = (DeferredCall) this.target;
                call.receiver.invoke(call.firstArg, call.secondArg);
                return;
            }
            case 2: {
                worker.SyncWorker syncWorker = (worker.SyncWorker) this.target;
                syncWorker.setActive(false);
                return;
            }
            default: {
                MainActivity.SelectionCallback callback = (MainActivity.SelectionCallback) this.target;
                MainActivity activity = callback.activity;
                // selected makes the selection happen only once. It is set only when a selector
                // exists, so a later run tries again if the selector was null.
                if (!activity.selected) {
                    ui.ItemSelector selector = activity.selector;
                    if (selector != null) {
                        selector.select(0);
                        callback.activity.selected = true;
                    }
                }
                return;
            }
        }
    }

    public TaskRunnable(MainActivity.SelectionCallback callback) {
        this.kind = 3;
        this.target = callback;
    }

    public TaskRunnable(worker.SyncWorker syncWorker) {
        this.kind = 2;
        this.target = syncWorker;
    }
}
