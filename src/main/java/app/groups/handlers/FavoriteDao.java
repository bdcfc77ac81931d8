/*
 * Declares the favorites store: two observable queries, a delete by upload id and a bulk insert.
 */
package app.groups.handlers;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface FavoriteDao {
    LiveData<List<FavoriteEntity>> getFavorites();

    LiveData<List<String>> getUploadIds();

    void deleteByUploadId(String uploadid);

    void insertAll(FavoriteEntity... data);
}
