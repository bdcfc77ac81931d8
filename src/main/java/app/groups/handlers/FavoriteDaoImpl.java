/*
 * Implements the favorites store on Room against the table FaviriteRoom. Writes go through a
 * reusable insertion adapter and a shared delete statement. Each write is wrapped in a transaction
 * and refused on the main thread. Reads are wrapped in LiveData from the invalidation tracker, so
 * each query runs again whenever FaviriteRoom changes while it is observed. Rows are mapped to
 * FavoriteEntity partly through its setters, which replace null or empty strings with defaults.
 * The database passed to the constructor is shared by all four operations.
 */
package app.groups.handlers;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * Source of transactions, thread checks and the invalidation tracker for every operation
     * below.
     */
    public final RoomDatabase database;

    /**
     * Compiles the insert once and binds one entity per execution; its bind order must match the
     * column list in createQuery.
     */
    public final EntityInsertionAdapter<FavoriteEntity> insertionAdapter;

    /**
     * Holds one compiled delete statement that acquire hands out and release takes back, so it is
     * reused across calls.
     */
    public final SharedSQLiteStatement deleteAdapter;

    public FavoriteDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity with the default id does not
                // store 0 as its key. OR ABORT makes a conflicting row throw, which skips
                // setTransactionSuccessful in insertAll, so endTransaction rolls the batch back.
                return "INSERT OR ABORT INTO `FaviriteRoom` (`uid`,`title`,`desc`,`image`,`uploadid`,`time`,`link`,`Distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
                // Indexes 1 to 8 follow the column order of the query: uid, title, desc, image,
                // uploadid, time, link, Distance. Nullable fields bind NULL instead of passing
                // null to bindString or bindLong.
                stmt.bindLong(1, value.id);
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.image == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.image);
                }
                if (value.uploadId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uploadId);
                }
                // time is a boxed Long, so a missing timestamp is stored as NULL rather than 0.
                if (value.time == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.time);
                }
                if (value.link == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.link);
                }
                // distance is a primitive int and is always written as a number.
                stmt.bindLong(8, value.distance);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with that upload id, not just the first one.
                return "DELETE FROM FaviriteRoom WHERE uploadid = ?";
            }
        };
    }

    /**
     * Every entity is inserted between beginTransaction and endTransaction. If any insert throws, setTransactionSuccessful is skipped,
     * while endTransaction runs in every case.
     */
    @Override
    public void insertAll(FavoriteEntity... data) {
        // These Room checks throw when called from inside a suspending transaction or from the
        // main thread, unless the database allows main-thread queries, before any row is written.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByUploadId(String uploadid) {
        this.database.assertNotSuspendingTransaction();
        // The statement comes from deleteAdapter and is handed back through release() in finally, even
        // when execution throws.
        SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
        // In SQL a comparison with = never matches NULL, so binding a null upload id deletes no
        // rows.
        if (uploadid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uploadid);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The affected row count is ignored; deleting an upload id that is absent completes
            // normally.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FavoriteEntity>> getFavorites() {
        // The statement takes no arguments and is acquired once per LiveData, not once per query
        // run. Under SQLite's ordering, rows with a NULL time come after all timed rows in
        // descending order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `FaviriteRoom`.`uid` AS `uid`, `FaviriteRoom`.`title` AS `title`, `FaviriteRoom`.`desc` AS `desc`, `FaviriteRoom`.`image` AS `image`, `FaviriteRoom`.`uploadid` AS `uploadid`, `FaviriteRoom`.`time` AS `time`, `FaviriteRoom`.`link` AS `link`, `FaviriteRoom`.`Distance` AS `Distance` FROM FaviriteRoom ORDER BY time DESC", 0);
        // false means call() runs outside a transaction; the array names the table whose changes
        // make the LiveData run call() again.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"FaviriteRoom"}, false, new Callable<List<FavoriteEntity>>() {
            public List<FavoriteEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by alias on each run; a missing column throws
                    // instead of reading the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadid");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
                    // getCount sizes the list up front; an empty table gives an empty list, not
                    // null.
                    List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteEntity _item;
                        _item = new FavoriteEntity();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        // Through setTitle a NULL or empty title becomes "Title". Description and
                        // link below become "" and "link" the same way, while image, uploadId and
                        // time keep NULL as null.
                        _item.setTitle(_tmpTitle);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        _item.setDescription(_tmpDescription);
                        final String _tmpImage;
                        if (_cursor.isNull(_cursorIndexOfImage)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        }
                        _item.image = _tmpImage;
                        final String _tmpUploadId;
                        if (_cursor.isNull(_cursorIndexOfUploadId)) {
                            _tmpUploadId = null;
                        } else {
                            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        }
                        _item.uploadId = _tmpUploadId;
                        final Long _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        }
                        _item.time = _tmpTime;
                        final String _tmpLink;
                        if (_cursor.isNull(_cursorIndexOfLink)) {
                            _tmpLink = null;
                        } else {
                            _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        }
                        _item.setLink(_tmpLink);
                        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if a column lookup throws, but the statement is
                    // kept for the next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query statement once the callable is garbage collected,
                // because LiveData may run call() any number of times before that.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<String>> getUploadIds() {
        // Selects one column with no ORDER BY, so the order is not defined, duplicates stay and
        // NULL upload ids appear as null elements.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT uploadid FROM FaviriteRoom", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"FaviriteRoom"}, false, new Callable<List<String>>() {
            public List<String> call() throws Exception {
                Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.database, _statement, false, null);
                try {
                    List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // Index 0 is the only column in the result.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * An empty list tells Room that this store needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
