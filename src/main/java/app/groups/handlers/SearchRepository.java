/*
 * Holds the search text DAO taken from the shared MyDatabase, an empty LiveData for results and a
 * fixed pool of two threads.
 */
package app.groups.handlers;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velrevio.groupsforface.notifications.MyDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchRepository {
    public SearchTextDao dao;
    public MutableLiveData<List<SearchText>> results;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);


    public SearchRepository(Application mGroups) {

        dao= MyDatabase.getDatabase(mGroups).favoriteDao();
        results = new MutableLiveData<>();
    }

}
