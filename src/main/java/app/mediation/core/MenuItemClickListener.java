package app.mediation.core;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.groups.handlers.ReportClickListener;
import app.groups.handlers.RoomsAdapter;
import app.listeners.PermissionDialogClickListener;
import app.profile.signin.GroupItem;

import com.velrevio.groupsforface.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The menu of a search result row: report asks for a reason, and ReportClickListener sends it.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RoomsAdapter adapter;
    public final GroupItem group;

    public MenuItemClickListener(RoomsAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.report) return false;
        AtomicInteger reason = new AtomicInteger();
        new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.report)
                .setSingleChoiceItems(R.array.report_reasons, 0, new PermissionDialogClickListener(reason))
                .setPositiveButton(R.string.report, new ReportClickListener(adapter, group, reason))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
