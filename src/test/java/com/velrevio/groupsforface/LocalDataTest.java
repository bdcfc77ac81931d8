/*
 * Tests the local Room-backed stores on their own, with no screen involved: saved favourites, the
 * signed-in user's cached groups and the search-text history. Writes go through the same task
 * classes and executors the app uses. `run` blocks until each submitted task finishes, so a later
 * query sees the write. Reads come back as live data, which `await` polls with a condition until
 * the expected list shows up.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.InsertFavoriteTask;
import app.groups.handlers.FavoriteEntity;
import app.groups.handlers.SearchRepository;
import app.groups.handlers.SearchText;
import app.groups.handlers.SearchTextInsertTask;
import app.groups.handlers.SearchTextQueryTask;
import app.mediation.core.DeleteFavoriteTask;
import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;

import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocalDataTest extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Submitting and then calling `get()` makes the caller wait for the task to end. Any exception
     * thrown inside the task comes back here as an `ExecutionException`, so a failed write fails
     * the test rather than being lost on the executor thread.
     */
    static void run(java.util.concurrent.ExecutorService executor, Runnable task) throws Exception {
        executor.submit(task).get();
    }

    static GroupItem group(String name, String link, long time) {
        GroupItem item = new GroupItem();
        item.setName(name);
        item.setLink(link);
        // Each group gets owner "g1", the same id that `loadGroupsFromLocal("g1")` asks for below.
        item.idofgoogle = "g1";
        item.time = time;
        return item;
    }

    @Test
    public void favouriteIsSavedListedAndDeletedByUploadId() throws Exception {
        FavoriteRepository repository = new FavoriteRepository(app);
        FavoriteEntity favorite = new FavoriteEntity();
        favorite.setTitle("Cooking");
        favorite.uploadId = "acc1";
        favorite.time = 5L;
        run(MyDatabase.databaseWriteExecutor, new InsertFavoriteTask(repository, favorite));

        assertEquals("acc1", await(repository.dao.getUploadIds(), ids -> ids.size() == 1).get(0));
        List<FavoriteEntity> favorites = await(repository.dao.getFavorites(), list -> list.size() == 1);
        assertEquals("Cooking", favorites.get(0).title);
        // The favourite never had a link set, so the "link" seen here has to come from
        // `FavoriteEntity` itself or from the insert path.
        assertEquals("link", favorites.get(0).link);

        run(MyDatabase.databaseWriteExecutor, new DeleteFavoriteTask(repository, "acc1"));
        await(repository.dao.getUploadIds(), List::isEmpty);
    }

    @Test
    public void myGroupsComeBackNewestFirstAndChangeInPlace() {
        FavoriteRepository repository = new FavoriteRepository(app);
        // The older row (time 1) is inserted before the newer one (time 2). The list still comes
        // back with "new" first, which shows it is ordered by time and not by insertion order.
        repository.insert(group("old", "https://l/1", 1L), group("new", "https://l/2", 2L));
        List<GroupItem> groups = await(repository.loadGroupsFromLocal("g1"), list -> list.size() == 2);
        assertEquals("new", groups.get(0).name);
        assertEquals("old", groups.get(1).name);

        // Only the description changes and the time stays 1, so after the update the edited row is
        // still at index 1.
        GroupItem changed = groups.get(1);
        changed.description = "edited";
        repository.update(changed);
        await(repository.loadGroupsFromLocal("g1"), list -> "edited".equals(list.get(1).description));

        // The row is removed by its link, not by an id.
        repository.delete("https://l/2");
        groups = await(repository.loadGroupsFromLocal("g1"), list -> list.size() == 1);
        assertEquals("old", groups.get(0).name);

        // the link is unique: a second row with it replaces the first
        repository.insert(group("again", "https://l/1", 3L));
        await(repository.loadGroupsFromLocal("g1"), list -> list.size() == 1 && "again".equals(list.get(0).name));
    }

    @Test
    public void searchHistoryMatchesAnyPartNewestFirstAtMostSeven() throws Exception {
        SearchRepository repository = new SearchRepository(app);
        // Nine texts, "cooking 0" to "cooking 8", are stored with times 0 to 8. Then "cooking 3"
        // is added again at time 20, and "travel" at 30. Searching for "ooki" matches the nine
        // cooking texts in the middle of the word. Newest first, that gives cooking 3 (20), then
        // 8, 7, 6, 5, 4, 2. The limit of seven drops 1 and 0.
        for (int i = 0; i < 9; i++) {
            run(repository.executor, new SearchTextInsertTask(repository, new SearchText("cooking " + i, i)));
        }
        run(repository.executor, new SearchTextInsertTask(repository, new SearchText("cooking 3", 20)));
        run(repository.executor, new SearchTextInsertTask(repository, new SearchText("travel", 30)));

        run(repository.executor, new SearchTextQueryTask(repository, "ooki"));
        // The query task has already finished by now, so the first value posted to `results` is
        // accepted as it is.
        List<SearchText> found = await(repository.results, list -> true);
        assertEquals(7, found.size());
        // the repeated text is stored once, with its later time
        assertEquals("cooking 3", found.get(0).text);
        assertEquals("cooking 8", found.get(1).text);
        assertTrue(found.stream().noneMatch(t -> t.text.equals("travel")));
    }
}
