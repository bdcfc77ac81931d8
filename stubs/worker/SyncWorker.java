// Stand-in for an SDK's background sync worker that app.mediation.core.TaskRunnable deactivates
// (SDK internal, not rebuilt).
package worker;

public class SyncWorker {
    public static final Object lock = new Object();
    public boolean active;

    public void setActive(boolean active) {
        synchronized (lock) {
            this.active = active;
        }
    }
}
