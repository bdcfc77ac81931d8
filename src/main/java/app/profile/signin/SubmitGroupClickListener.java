/*
 * Validates the add-group form and, if it passes, copies it into activity.groupModel before a
 * yes/no confirmation. All three checks run on every click, so each failing field shows its error
 * at the same time, and only then does the method return. Tags come from two fixed inputs plus up
 * to two optional extra rows. The group's owner id is the last signed-in Google account.
 */
package app.profile.signin;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.notifications.addgroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the form: a name, a web link and an icon are required. Then fills the group from it and
 * asks to confirm; SaveGroupClickListener saves and uploads.
 */
public final class SubmitGroupClickListener implements View.OnClickListener {
    public final addgroup activity;
    public final TextInputEditText nameInput, linkInput, descriptionInput, tag1, tag2;
    public final TextInputLayout linkLayout;

    public SubmitGroupClickListener(addgroup activity, TextInputEditText nameInput, TextInputEditText linkInput,
                                    TextInputLayout linkLayout, TextInputEditText descriptionInput,
                                    TextInputEditText tag1, TextInputEditText tag2) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.linkInput = linkInput;
        this.linkLayout = linkLayout;
        this.descriptionInput = descriptionInput;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    /**
     * Trimmed text of an input, with a null Editable read as empty, so the checks below never see
     * null.
     */
    static String text(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        String name = text(nameInput), link = text(linkInput);
        boolean valid = true;
        // A name made only of spaces trims to empty and fails here.
        if (name.length() == 0) {
            nameInput.setError(activity.getString(R.string.required));
            valid = false;
        }
        // WEB_URL also accepts a bare host without a scheme, such as example.com, while an empty
        // link fails.
        if (!Patterns.WEB_URL.matcher(link).matches()) {
            linkLayout.setError(activity.getString(R.string.invalid_link));
            valid = false;
        } else {
            // Clearing the error removes the earlier message once the link has been corrected.
            linkLayout.setError(null);
        }
        // an empty path is the cleared image
        if (activity.imagePath == null || activity.imagePath.length() == 0) {
            Toast.makeText(activity, R.string.choose_icon, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (!valid) return;

        GroupItem group = activity.groupModel;
        group.setName(name);
        group.setLink(link);
        group.description = text(descriptionInput);
        List<String> tags = new ArrayList<>();
        activity.addTextIfNotEmpty(tag1, tags);
        activity.addTextIfNotEmpty(tag2, tags);
        // The extra tag rows exist only when they were added, so a null row is skipped; each row
        // holds two inputs.
        for (View row : new View[]{activity.firstTagView, activity.secondTagView}) {
            if (row == null) continue;
            activity.addTextIfNotEmpty(row.findViewById(R.id.plustag1), tags);
            activity.addTextIfNotEmpty(row.findViewById(R.id.plustag2), tags);
        }
        // Empty inputs are left out, so tags "a", "" and "b" become "a~~b", which tagList splits
        // back; no tags at all gives an empty string.
        group.tags = String.join("~~", tags);
        group.image = activity.imagePath;
        // my groups are listed by the signed-in account
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // Without a signed-in account, idofgoogle keeps whatever the model already held.
        if (account != null) group.idofgoogle = account.getId();

        new AlertDialog.Builder(activity)
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(android.R.string.yes, new SaveGroupClickListener(activity, 1))
                .setNegativeButton(android.R.string.no, CancelClickListener.INSTANCE)
                .show();
    }
}
