/*
 * Turns a page of "Accpet" results from HomeViewModel.loadRooms into GroupItems and sets them on
 * the model's rooms. A short page, an empty page or an error sets endReached, which stops further
 * loads. Distance is computed against the model's location as it is when the callback runs.
 * setValue is used, which LiveData allows only on the main thread.
 */
package app.groups.handlers;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.profile.signin.GroupItem;

public final class RoomsFindCallback implements FindCallback<ParseObject> {
    public final HomeViewModel viewModel;


    @Override
    public final void done(List<ParseObject> result, ParseException ex) {
        if (ex == null && result != null && result.size() > 0) {
            // The query asks for 20, but only fewer than 19 ends paging: 18 items end it, while 19
            // or 20 keep it going.
            if (result.size() < 19) {
                viewModel.endReached = true;
            }
            ArrayList<GroupItem> rooms = new ArrayList<>();
            for (ParseObject object : result) {
                GroupItem room = new GroupItem();
                Date createdAt = object.getCreatedAt();
                if (createdAt != null)
                    room.time = createdAt.getTime();

                room.setName(object.getString("gname"));
                String description = object.getString("gdesc");
                if (description != null)
                    room.description = description.length() == 0 ? "" : description;

                String link = object.getString("acclink");
                if (link != null)
                    room.link = link.length() == 0 ? "link" : link;

                String uploadBy = object.getString("uploadby");
                if (uploadBy != null)
                    room.uploadBy = uploadBy;

                String uploaderImage = object.getString("uplimage");
                if (uploaderImage != null)
                    room.uploaderImage = uploaderImage;

                ParseGeoPoint point = object.getParseGeoPoint("glocation");
                if (point != null) {
                    // The location is read now, so one set after the query started still applies.
                    ParseGeoPoint location = viewModel.location;
                    if (location != null) {
                        room.computeDistance(point, location);
                    }
                }

                JSONArray array = object.getJSONArray("gtags");
                if (array != null) {
                    ArrayList<String> tags = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            tags.add(array.getString(i));
                        } catch (JSONException ignored) {
                        }
                    }
                    room.tags = String.join("~~", tags);
                }

                String icon = object.getString("gicon");
                if (icon != null)
                    room.image = icon.replace("http://", "https://");

                String id = object.getObjectId();
                if (id != null)
                    room.id = id;
                rooms.add(room);
            }
            // Each call sets only this page's list, not an accumulated one.
            viewModel.rooms.setValue(rooms);
        } else {
            // An error ends paging the same way an empty page does.
            viewModel.endReached = true;
        }
    }

    public RoomsFindCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
