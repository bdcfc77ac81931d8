/*
 * Opens the search screen for a group's uploader. It passes the uploader id, with a text prefix,
 * under "uploadby" and the display name from names[0] under "nameis". Mode 0 leaves the current
 * activity open; any other mode also finishes the fragment's host activity, so the search screen
 * replaces it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrevio.groupsforface.home.SearchActivity;

public final class SearchLaunchClickListener implements android.view.View.OnClickListener {
    public SearchLaunchClickListener(GroupInfoFragment fragment, Context context, String[] names, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.context = context;
        this.names = names;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GroupInfoFragment fragment = this.fragment;
                Context context = this.context;
                String[] names = this.names;
                // groupInfo is read at click time, from the fragment's field as it is then.
                Intent intent = new Intent(context, SearchActivity.class).putExtra("uploadby", "uploadedidis: " + fragment.groupInfo.uploadBy).putExtra("nameis", names[0]);

                context.startActivity(intent);
                break;
            default:
                GroupInfoFragment fragment2 = this.fragment;
                Context context2 = this.context;
                String[] names2 = this.names;
                Intent intent2 = new Intent(context2, SearchActivity.class).putExtra("uploadby", "uploadedidis: " + fragment2.groupInfo.uploadBy).putExtra("nameis", names2[0]);

                context2.startActivity(intent2);
                // requireActivity throws IllegalStateException if the fragment is detached by the
                // time of the tap.
                fragment2.requireActivity().finish();
                break;
        }
    }

    public final int mode;

    public final Context context;

    public final String[] names;

    public final GroupInfoFragment fragment;
}
