package app.profile.signin;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.groups.handlers.FavoriteDao;

import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.List;

/**
 * The local tables behind the screens: favourites (dao) and my groups (groupDao). Group writes run
 * on the shared write executor, since their callers sit on the main thread.
 */
public class FavoriteRepository {
    public final FavoriteDao dao;
    public final GroupDao groupDao;

    public FavoriteRepository(Application application) {
        MyDatabase database = MyDatabase.getDatabase(application);
        dao = database.noticeDao();
        groupDao = database.downloadDao();
    }

    public void insert(GroupItem... groups) {
        // The varargs array is captured as passed and written later on the executor.
        MyDatabase.databaseWriteExecutor.execute(() -> groupDao.insertAll(groups));
    }

    public void update(GroupItem group) {
        MyDatabase.databaseWriteExecutor.execute(() -> groupDao.update(group));
    }

    public void delete(GroupItem group) {
        // Deletes by link, not uid, so a group built without its uid still removes the stored row.
        delete(group.link);
    }

    /**
     * The link is the MyRoom row's unique key.
     */
    public void delete(String link) {
        MyDatabase.databaseWriteExecutor.execute(() -> groupDao.deleteByLink(link));
    }

    public LiveData<List<GroupItem>> loadGroupsFromLocal(String googleId) {
        // Not queued on the executor; the LiveData delivers its rows to observers later.
        return groupDao.getRoomsByGroupId(googleId);
    }
}
