/*
 * One click listener serves three actions, chosen by the action field: saving an edited profile
 * name, cancelling that edit, and opening a search for a tag. The five fields are untyped slots
 * whose meaning depends on the action. Each constructor fills them in a fixed order, and onClick
 * casts them back in that same order. ProfileFragment.enableEditing builds the save (0) and cancel
 * (1) listeners around one EditText and two buttons, and the tag constructor always sets action 2.
 */
package app.profile.signin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.velrevio.groupsforface.MainActivity;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;

import app.listeners.GroupInfoFragment;

/**
 * Shared click listener: 0 saves the edited profile name, 1 cancels the edit,
 * 2 opens the search for a tag chip.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 falls through to the tag search
     * branch.
     */
    public final int action;
    public final Object fragment;
    /**
     * For actions 0 and 1 these slots hold the EditText, the cancel button and the save button;
     * for action 2 they hold the Chip, a Context and the tag string.
     */
    public final Object view;
    public final Object context;
    public final Object extra;

    public ActionClickListener(GroupInfoFragment fragment, Chip chip, Context context, String tag) {
        action = 2;
        this.fragment = fragment;
        view = chip;
        this.context = context;
        extra = tag;
    }

    /**
     * The cancel button goes into the context slot and the save button into extra, which is the
     * order onClick reads them back.
     */
    public ActionClickListener(ProfileFragment fragment, EditText editText, android.widget.ImageButton cancelButton, ImageButton saveButton, int action) {
        this.action = action;
        this.fragment = fragment;
        view = editText;
        context = cancelButton;
        extra = saveButton;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                ProfileFragment fragment = (ProfileFragment) this.fragment;
                EditText text = (EditText) this.view;
                ImageButton cancelButton = (ImageButton) this.context;
                ImageButton saveButton = (ImageButton) this.extra;
                // An empty field is reset to the default user string, and editing stays open
                // because disableEditing is not called on this path.
                if (text.getText() == null || text.getText().toString().length() == 0)
                   text.setText(R.string.user);
                else {
                    String string = text.getText().toString();
                    // Only names of 3 to 20 characters are accepted. For example, a 2-character
                    // name shows the length toast and leaves the field editable, while a
                    // 10-character name is saved.
                    if (string.length() > 20 || string.length() < 3) {
                        Toast.makeText(fragment.getContext(), R.string.no_be_greather_thna, Toast.LENGTH_SHORT).show();
                    } else {
                        // The saved name lives under the profilename preference, which updateView
                        // reads back when it redraws the header.
                        fragment.prefs.edit().putString("profilename", text.getText().toString()).apply();
                        fragment.disableEditing(text, cancelButton, saveButton);
                    }
                }
                return;
            }
            case 1: {
                ProfileFragment fragment = (ProfileFragment) this.fragment;
                EditText text = (EditText) this.view;
                ImageButton cancelButton = (ImageButton) this.context;
                ImageButton saveButton = (ImageButton) this.extra;
                fragment.disableEditing(text, cancelButton, saveButton);
                // restore the name that was shown before editing started
                String previous = fragment.editedName;
                // editedName is captured by enableEditing, so a null or empty snapshot leaves the
                // text the user typed in place.
                if (previous != null && previous.length() > 0) {
                    text.setText(fragment.editedName);
                }
                return;
            }
            default: {
                Fragment fragment = (GroupInfoFragment) this.fragment;
                CheckBox chip = (Chip) this.view;
                Context ctx = (Context) this.context;
                String tag = (String) this.extra;
                chip.getText().toString();
                // When the fragment sits in MainActivity, a new SearchActivity is started with the
                // tag in the tagss extra. Otherwise the context is treated as a SearchActivity,
                // which gets the tag as its query.
                if (fragment.getActivity() instanceof MainActivity) {
                    ctx.startActivity(new Intent(ctx, SearchActivity.class).putExtra("tagss", tag));
                } else {
                    // Requires ctx to be a SearchActivity whenever the hosting activity is not
                    // MainActivity.
                    SearchActivity activity = (SearchActivity) ctx;
                    SearchView searchView = activity.searchView;
                    if (searchView != null) {
                        // The true flag submits the query, and the back press then leaves the
                        // current screen; with no search view nothing happens.
                        searchView.setQuery(tag, true);
                        activity.onBackPressed();
                    }
                }
                return;
            }
        }
    }
}
