package app.popup;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.profile.signin.DeleteNotificationCallback;
import app.profile.signin.DeleteNotificationRetryCallback;
import app.profile.signin.GroupItem;
import app.profile.signin.GroupsAdapter;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.GroupUploadViewModel;
import com.velrevio.groupsforface.notifications.addgroup;

/**
 * The menu of a "my groups" row: edit opens the group in addgroup; delete removes its uploadlist
 * row and then the local row. An accepted group has no upload id here, so its row is found by link.
 */
public final class GroupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final GroupsAdapter adapter;
    public final GroupItem group;

    public GroupMenuClickListener(GroupsAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit) {
            // The whole group goes as the Serializable "room" extra, so addgroup edits this item.
            adapter.context.startActivity(new Intent(adapter.context, addgroup.class).putExtra("room", group));
            return true;
        }
        if (id != R.id.delete) return false;
        // adapter.context must be a ViewModelStoreOwner, such as an activity, or this cast throws;
        // the view model comes from that owner's scope.
        GroupUploadViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) adapter.context).get(GroupUploadViewModel.class);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("uploadlist");
        // With an upload id the row is fetched by its object id.
        if (group.uploadid != null) {
            query.getInBackground(group.uploadid, new DeleteNotificationCallback(viewModel, group.link));
        } else {
            // Only the first uploadlist row with this link is taken, so at most one row is found.
            query.whereEqualTo("glink", group.link).getFirstInBackground(new DeleteNotificationRetryCallback(viewModel, group.link));
        }
        return true;
    }
}
