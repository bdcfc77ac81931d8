/*
 * Data access for stored group rows: bulk insert, single update, a live query by idofgoogle value,
 * and delete by link.
 */
package app.profile.signin;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface GroupDao {
    void insertAll(GroupItem... persons);

    void update(GroupItem person);

    LiveData<List<GroupItem>> getRoomsByGroupId(String groupId);


    void deleteByLink(String link);
}
