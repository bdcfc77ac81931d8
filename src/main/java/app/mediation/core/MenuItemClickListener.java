/*
 * Handles the row menu of a feed or search list, taking only the report item. Report opens a
 * single-choice dialog of reasons. PermissionDialogClickListener writes the picked reason into a
 * shared AtomicInteger, which ReportClickListener reads when the positive button is pressed. Each
 * constructor fixes the mode, and the mode decides which adapter type the stored Object is cast
 * back to.
 */
package app.mediation.core;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.groups.handlers.HomeAdapter;
import app.groups.handlers.ReportClickListener;
import app.groups.handlers.RoomsAdapter;
import app.listeners.PermissionDialogClickListener;
import app.profile.signin.GroupItem;

import com.velrevio.groupsforface.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The menu of a row of the home feed (mode 0) or of the search results (mode 1): report asks for a
 * reason, and ReportClickListener sends it.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 goes with a HomeAdapter and 1 with a RoomsAdapter; only the constructors set it, so the
     * cast in onMenuItemClick always matches the stored adapter.
     */
    public final int mode;
    public final Object adapter;
    public final Context context;
    public final GroupItem group;

    public MenuItemClickListener(HomeAdapter adapter, GroupItem group) {
        this.mode = 0;
        this.adapter = adapter;
        this.context = adapter.context;
        this.group = group;
    }

    public MenuItemClickListener(RoomsAdapter adapter, GroupItem group) {
        this.mode = 1;
        this.adapter = adapter;
        this.context = adapter.context;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.report) return false;
        // Starts at 0, matching the preselected first reason, so a report sent without touching
        // the list carries reason 0.
        AtomicInteger reason = new AtomicInteger();
        new AlertDialog.Builder(context)
                .setTitle(R.string.report)
                .setSingleChoiceItems(R.array.report_reasons, 0, new PermissionDialogClickListener(reason))
                .setPositiveButton(R.string.report, mode == 0
                        ? new ReportClickListener((HomeAdapter) adapter, group, reason)
                        : new ReportClickListener((RoomsAdapter) adapter, group, reason))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
