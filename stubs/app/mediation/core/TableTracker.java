// Stand-in for the database library's table-observer tracker that app.mediation.core.TaskRunnable
// resets (SDK internal, not rebuilt).
package app.mediation.core;

public class TableTracker {
    public boolean initialized;
    public final ObservedTables observedTables;

    public TableTracker(int tableCount) {
        observedTables = new ObservedTables(tableCount);
    }

    public static class ObservedTables {
        public final boolean[] tableFlags;
        public boolean needsSync;

        public ObservedTables(int tableCount) {
            tableFlags = new boolean[tableCount];
        }
    }
}
