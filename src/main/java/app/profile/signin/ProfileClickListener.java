package app.profile.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velrevio.groupsforface.R;

/**
 * The profile header's edit buttons: mode 0 is the cancel button before any edit, which leaves
 * editing; modes 1 and 2 are the edit button, which opens the name for editing.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int mode;

    public ProfileClickListener(ProfileFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The views are looked up on each click, so the header must already be inflated.
        View header = fragment.headerView;
        EditText name = header.findViewById(R.id.textView);
        ImageButton cancel = header.findViewById(R.id.editprofile);
        ImageButton edit = header.findViewById(R.id.editnow);
        // Any mode other than 0 opens editing.
        if (mode == 0) {
            fragment.disableEditing(name, cancel, edit);
        } else {
            fragment.enableEditing(name, cancel, edit);
        }
    }
}
