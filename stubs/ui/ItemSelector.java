// Stand-in for the selector that app.mediation.core.TaskRunnable asks to pick an item (MainActivity
// hands it one that selects a tab).
package ui;

public interface ItemSelector {
    void select(int position);
}
