package app.groups.handlers;

import android.app.Application;

import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchHistoryStore {
    public SearchTextDao dao;
    public d1.k_2<List<SearchEntry>> searchEntries;
    /**
     * At most two submitted tasks run at once; any further tasks wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);


    public SearchHistoryStore(Application mGroups) {

        dao= MyDatabase.getDatabase(mGroups).favoriteDao();
        searchEntries = new d1.k_2<>();
    }

}
