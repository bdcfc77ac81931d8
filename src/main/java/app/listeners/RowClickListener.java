/*
 * Handles four kinds of click, each with a pair of objects from its constructor. Kind 0 closes the
 * policy dialog and records acceptance. Kind 1 submits a tapped search suggestion. Kind 2 pastes
 * clipboard text into an input field. Kind 3 serves a group row's buttons, where the view id picks
 * share, open the chat, or show a popup menu whose layout depends on whether the group is
 * accepted.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.groups.handlers.SearchText;

import com.google.android.material.textfield.TextInputEditText;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;
import com.velrevio.groupsforface.notifications.addgroup;

import app.popup.GroupMenuClickListener;
import app.profile.signin.GroupsAdapter;
import app.profile.signin.GroupItem;

import java.lang.reflect.Field;

public final class RowClickListener implements View.OnClickListener {

    /**
     * Pairs of first and second by kind: 0 is MainActivity with Dialog, 1 is SuggestionsAdapter
     * with SearchText, 2 is addgroup with TextInputEditText, and 3 is GroupsAdapter with
     * GroupItem.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public RowClickListener(MainActivity first, Dialog second) {
        this.kind = 0;

        this.first = first;
        this.second = second;
    }
    public RowClickListener(SearchActivity.SuggestionsAdapter first, SearchText second) {
        this.kind = 1;

        this.first = first;
        this.second = second;
    }
    public RowClickListener(addgroup first, TextInputEditText second) {
        this.kind = 2;

        this.first = first;
        this.second = second;
    }
    public RowClickListener(GroupsAdapter first, GroupItem second) {
        this.kind = 3;

        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                Dialog dialog = (Dialog) second;
                // The dialog is cancelled and onPolicyAccepted runs before the "acceptpolicy" flag
                // is saved, and apply() writes that flag to disk asynchronously.
                dialog.cancel();
                activity.onPolicyAccepted();
                activity.preferences.edit().putBoolean("acceptpolicy", true).apply();
                return;
            }
            case 1: {
                SearchActivity.SuggestionsAdapter adapter = (SearchActivity.SuggestionsAdapter) first;
                SearchText suggestion = (SearchText) second;
                // Passing true submits the query, so the search runs as if the user had typed the
                // suggestion and pressed search; clearing focus afterwards takes the cursor off
                // the search view.
                adapter.searchActivity.searchView.setQuery(suggestion.text, true);
                adapter.searchActivity.searchView.clearFocus();
                return;
            }
            case 2: {
                addgroup activity = (addgroup) first;
                TextInputEditText input = (TextInputEditText) second;
                // Paste the clipboard text into the field when it is not blank.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                if (clipboard != null) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip != null) {
                        // Only the first clip item is read. For example, "  abc \n" is pasted as
                        // "abc", while text that is only whitespace leaves the field unchanged.
                        ClipData.Item item = clip.getItemAt(0);
                        if (item != null) {
                            CharSequence text = item.getText();
                            if (text != null) {
                                String trimmed = text.toString().trim();
                                if (trimmed.length() != 0) {
                                    input.setText(trimmed);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                GroupsAdapter adapter = (GroupsAdapter) first;
                GroupItem group = (GroupItem) second;
                // As with the favorite rows, the view id picks the action, and any other id does
                // nothing.
                int id = v.getId();
                if (id == R.id.sendmassege) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    Context context = adapter.context;
                    // The share text is the group name, its link, the moregroup string, and then
                    // the download link, which falls back to the built-in store link when unset.
                    String downloadLink = context.getSharedPreferences(context.getString(R.string.saveprefer), Context.MODE_PRIVATE)
                            .getString("defaultfordownload",
                            "https://play.google.com/store/apps/details?id=com.velrevio.groupsforface");
                    intent.putExtra("android.intent.extra.TEXT",
                            group.name + "\n" + group.link + "\n" + adapter.context.getString(R.string.moregroup) + "\n " + downloadLink);
                    intent.setType("text/plain");
                    Context chooserContext = adapter.context;
                    chooserContext.startActivity(Intent.createChooser(intent, chooserContext.getString(R.string.sharegrop)));
                } else if (id == R.id.openchat) {
                    // A link that no installed app can open throws from startActivity, and the
                    // catch turns that into a short toast.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(group.link));
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(adapter.context, R.string.canthandle, Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.menubtn) {
                    PopupMenu menu = new PopupMenu(adapter.context, v);
                    // Accepted groups get the second menu layout, so the menu entries depend on the
                    // group's accepted flag.
                    menu.getMenuInflater().inflate(group.accepted ? R.menu.pop_up_menu2 : R.menu.pop_up_menu, menu.getMenu());
                    // Force the popup to show the item icons.
                    try {
                        // Reaches the popup's private field by reflection and calls
                        // setForceShowIcon(true) on it. Any failure, such as a missing field or
                        // method, is swallowed, and the menu then shows without icons.
                        Field popupField = PopupMenu.class.getDeclaredField("mPopup");
                        popupField.setAccessible(true);
                        Object popup = popupField.get(menu);
                        Class[] parameterTypes = {boolean.class};
                        if (popup != null) {
                            popup.getClass().getDeclaredMethod("setForceShowIcon", parameterTypes).invoke(popup, Boolean.TRUE);
                        }
                    } catch (Exception e) {}
                    menu.show();
                    // GroupMenuClickListener gets the same adapter and group, so the menu's
                    // actions apply to this row's group.
                    menu.setOnMenuItemClickListener(new GroupMenuClickListener(adapter, group));
                }
            }
        }
    }
}
