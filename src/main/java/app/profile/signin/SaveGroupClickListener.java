/*
 * Dialog handler for leaving the group editor. Action 0 cancels the dialog and closes the activity
 * without saving. Any other action saves activity.groupModel locally, passes it to uploadGroup
 * with the current Parse user, then closes the activity. A "room" extra in the intent decides
 * between editing that room and creating a new one.
 */
package app.profile.signin;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;

import com.velrevio.groupsforface.notifications.GroupUploadViewModel;
import com.velrevio.groupsforface.notifications.addgroup;
import com.parse.ParseUser;

public final class SaveGroupClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final addgroup activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.cancel();
                activity.finish();
                break;
            default:
                GroupUploadViewModel viewModel = new ViewModelProvider(activity).get(GroupUploadViewModel.class);
                // With the switch off, location is cleared so the saved and uploaded group carries
                // none.
                if (!activity.locationSwitch.isChecked()) {
                    activity.groupModel.location = null;
                }

                if (activity.getIntent().hasExtra("room")) {
                    GroupItem oldRoom = (GroupItem) activity.getIntent().getSerializableExtra("room");
                    // uid and time are copied from the original room so the edit keeps its
                    // identity and first time. uploadid is copied only when the original has one;
                    // otherwise groupModel's own value stays.
                    activity.groupModel.uid = oldRoom.uid;
                    activity.groupModel.time = oldRoom.time;
                    if (oldRoom.uploadid != null) {
                        activity.groupModel.uploadid = oldRoom.uploadid;
                    }
                    viewModel.groupDao.update(activity.groupModel);

                    // groupModel.image must be non-null here, since equals is called on it; the
                    // result tells uploadGroup whether the image differs from the original.
                    final boolean imageChanged =  !activity.groupModel.image.equals(oldRoom.image);
                    viewModel.uploadGroup(activity.groupModel, ParseUser.getCurrentUser(), imageChanged);

                } else {
                    // A new group is stamped with the current time in milliseconds, and
                    // uploadGroup gets false for the image flag.
                    activity.groupModel.time = System.currentTimeMillis();
                    GroupItem[] rooms = {activity.groupModel};
                    viewModel.groupDao.insert(rooms);
                    viewModel.uploadGroup(activity.groupModel, ParseUser.getCurrentUser(), false);
                }
                activity.finish();
                break;
        }
    }

    public SaveGroupClickListener(addgroup activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
