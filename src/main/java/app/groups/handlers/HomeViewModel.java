/*
 * Holds the home list state. loadRooms asks for up to 20 "Accpet" objects, nearest to location
 * when one is set and newest first otherwise. RoomsFindCallback turns the page into rooms and sets
 * endReached.
 */
package app.groups.handlers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

import app.profile.signin.FavoriteRepository;
import app.profile.signin.GroupItem;

public class HomeViewModel extends AndroidViewModel {
    public final FavoriteRepository repository;
    public final MutableLiveData<List<GroupItem>> rooms = new MutableLiveData<>();
    public boolean endReached;
    public ParseGeoPoint location;

    public HomeViewModel(Application app) {
        super(app);
        repository = new FavoriteRepository(app);
    }


    public void loadRooms(int skip) {
        // Once endReached is set, no more queries run; nothing in this class clears it.
        if (endReached)
            return;

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Accpet");
        if (location != null) {
            query.whereNear("glocation", location);
        } else {
            query.orderByDescending("createdAt");
        }
        query.setLimit(20);
        // skip 0 is the first page; skip 20 fetches the 21st to 40th objects.
        if (skip != 0)
            query.setSkip(skip);
        query.findInBackground(new RoomsFindCallback(this));
    }

}
