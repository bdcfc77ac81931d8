/*
 * Handles the confirm click of a report dialog for a group from either the home list or the rooms
 * list. It records the group id in a string set kept in shared preferences, so each group is
 * reported only once. It then looks up the group's report row on the Parse server and passes the
 * group and the reason counter to a callback.
 */
package app.groups.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.velrevio.groupsforface.R;
import com.parse.ParseQuery;

import app.profile.signin.GroupItem;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final GroupItem group;
    public final AtomicInteger counter;

    public ReportClickListener(HomeAdapter adapter, GroupItem groupItem, AtomicInteger atomicInteger) {
        mode = 0;
        target = adapter;
        group = groupItem;
        counter = atomicInteger;
    }

    public ReportClickListener(RoomsAdapter roomsAdapter, GroupItem groupItem, AtomicInteger atomicInteger) {
        mode = 1;
        target = roomsAdapter;
        group = groupItem;
        counter = atomicInteger;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences sharedPreferences;
        Set<String> set2;
        switch (mode) {
            case 0: {
                HomeAdapter adapter = (HomeAdapter) target;
                GroupItem groupItem = group;
                AtomicInteger choice = counter;
                // The set returned by getStringSet must not be modified, so the new id is added to
                // a copy, which apply then saves asynchronously. The same toast string is shown
                // whether or not the id was already in the set.
                sharedPreferences = adapter.context.getSharedPreferences(adapter.context.getString(R.string.saveprefer), Context.MODE_PRIVATE);
                set2 = sharedPreferences.getStringSet("reportlist", new HashSet<>());
                // An id that was already reported stops here and leaves the dialog open. Only a
                // new report dismisses it.
                if (set2.contains(groupItem.id)) {
                    Toast.makeText(adapter.context, R.string.reportlist, Toast.LENGTH_SHORT).show();
                } else {
                    HashSet<String> hashSet = new HashSet<>(set2);
                    hashSet.add(groupItem.id);
                    sharedPreferences.edit().putStringSet("reportlist", hashSet).apply();
                    Toast.makeText(adapter.context, R.string.reportlist, Toast.LENGTH_SHORT).show();
                    // Queries the Reportit class for the first row whose uploadid equals the group
                    // id. ReportSaveCallback creates or increments that row when the result
                    // arrives.
                    ParseQuery parseQuery = ParseQuery.getQuery("Reportit").whereEqualTo("uploadid", groupItem.id);
                    ReportSaveCallback callback = new ReportSaveCallback(adapter, choice, groupItem);
                    parseQuery.getFirstInBackground(callback);
                    dialogInterface.dismiss();
                }
                break;
            }
            default: {
                // Mode 1 does the same for the rooms list but hands the result to ReportCallback.
                RoomsAdapter adapter = (RoomsAdapter) target;
                GroupItem groupItem = group;
                AtomicInteger choice = counter;
                sharedPreferences = adapter.context.getSharedPreferences(adapter.context.getString(R.string.saveprefer), Context.MODE_PRIVATE);
                set2 = sharedPreferences.getStringSet("reportlist", new HashSet<>());
                if (set2.contains(groupItem.id)) {
                    Toast.makeText(adapter.context, R.string.reportlist, Toast.LENGTH_SHORT).show();
                } else {
                    HashSet<String> hashSet = new HashSet<>(set2);
                    hashSet.add(groupItem.id);
                    sharedPreferences.edit().putStringSet("reportlist", hashSet).apply();
                    Toast.makeText(adapter.context, R.string.reportlist, Toast.LENGTH_SHORT).show();
                    ParseQuery parseQuery = ParseQuery.getQuery("Reportit").whereEqualTo("uploadid", groupItem.id);
                    ReportCallback callback = new ReportCallback(adapter, choice, groupItem);
                    parseQuery.getFirstInBackground(callback);
                    dialogInterface.dismiss();
                }
            }
        }
    }
}
