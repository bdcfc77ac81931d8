/*
 * Completion callback for saving a group to Parse. A non-null exception means failure, and then
 * nothing happens. On success, when isNewRoom is true, the view model deletes the local room.
 * Otherwise, once the server has assigned an object id, that id becomes the room's uploadid. The
 * room is written locally, and the remote object joins the user's "uploaded" relation, saved
 * eventually.
 */
package app.profile.signin;

import com.velrevio.groupsforface.notifications.GroupUploadViewModel;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class UploadSaveCallback implements SaveCallback {
    public final GroupUploadViewModel viewModel;
    public final Boolean isNewRoom;
    public final GroupItem room;
    public final ParseObject remoteRoom;
    public final ParseUser currentUser;

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // isNewRoom is a boxed Boolean, so it must be non-null here or unboxing throws.
            if (isNewRoom) {
                viewModel.delete(room);
            } else {
                String remoteRoomId = remoteRoom.getObjectId();
                if (remoteRoomId != null) {
                    room.uploadid = remoteRoomId;
                    GroupItem[] rooms = {room};
                    FavoriteRepository repository = viewModel.groupDao;
                    repository.insert(rooms);

                    ParseRelation<ParseObject> relation = currentUser.getRelation("uploaded");
                    relation.add(remoteRoom);
                    currentUser.saveEventually();
                }
            }
        }
    }

    public UploadSaveCallback(GroupUploadViewModel viewModel, Boolean isNewRoom, GroupItem room, ParseObject remoteRoom, ParseUser currentUser) {
        this.viewModel = viewModel;
        this.isNewRoom = isNewRoom;
        this.room = room;
        this.remoteRoom = remoteRoom;
        this.currentUser = currentUser;
    }
}
