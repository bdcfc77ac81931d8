/*
 * Turns the Parse objects from the accept relation query into GroupItem rows and inserts them
 * through the view model in one batch. Each item is marked accepted and stamped with the groupId
 * passed in, the same id loadGroups uses as the key for its local query. An error, a null list or
 * an empty list inserts nothing.
 */
package app.profile.signin;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.velrevio.groupsforface.notifications.GroupUploadViewModel;

public class GroupsLoadCallback implements FindCallback<ParseObject> {
    public final GroupUploadViewModel repository;
    /**
     * loadGroups passes the Google account id here, and it is copied into idofgoogle on every
     * item.
     */
    public final String groupId;

    public  GroupsLoadCallback(GroupUploadViewModel repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }
    @Override
    public void done(List<ParseObject> list, ParseException e) {

        if (e == null && list != null && list.size() > 0) {
            ArrayList<GroupItem> groupItems = new ArrayList<>();
            for (ParseObject parseObject : list) {
                GroupItem item = new GroupItem();
                // Creation time in epoch milliseconds.
                item.time = parseObject.getCreatedAt().getTime();
                item.setName(parseObject.getString("gname"));
                String description = parseObject.getString("gdesc");
                // A missing or empty gdesc leaves the item's description at its default.
                if (description != null && description.length() > 0) {

                    if (description.length() == 0) description = "";

                    item.description = description;

                }
                JSONArray tags = parseObject.getJSONArray("gtags");
                if (tags != null) {
                    // tags are stored joined by "~~"
                    StringBuilder builder = new StringBuilder();
                    // Every tag, including the last, is followed by the separator, so tags a and b
                    // become "a~~b~~"; an element that cannot be read as a string is skipped.
                    for (int i = 0; i < tags.length(); i++) {
                        try {
                            builder.append(tags.getString(i));
                            builder.append("~~");

                        } catch (JSONException ignored) {
                        }
                    }

                    item.tags = builder.toString();
                }

                item.image = parseObject.getString("gicon");
                item.setLink(parseObject.getString("acclink"));
                groupItems.add(item);
                item.accepted = true;
                item.id = parseObject.getObjectId();
                item.idofgoogle = this.groupId;
            }

            // The whole list goes to the view model in one insert call.
            repository.insert(groupItems.toArray(new GroupItem[0]));
        }
    }
}
