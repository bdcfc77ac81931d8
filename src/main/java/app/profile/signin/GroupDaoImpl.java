/*
 * Room-style data access for the MyRoom table, which stores GroupItem rows. The constructor
 * prepares three reusable statements on the given database: an insert-or-replace, an update keyed
 * on uid, and a delete by link. insertAll, update and deleteByLink each run one of them inside
 * their own transaction, off the main thread. getRoomsByGroupId instead returns LiveData that
 * reruns its SELECT whenever MyRoom changes and maps each cursor row back into a GroupItem.
 * Columns match GroupItem fields except title/name, desc/description and idforaccept/id.
 */
package app.profile.signin;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.concurrent.atomic.AtomicBoolean;

public final class GroupDaoImpl implements GroupDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<GroupItem> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<GroupItem> updateAdapter;
    public final SharedSQLiteStatement deleteLinkStatement;

    public GroupDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.insertionAdapter = new EntityInsertionAdapter<GroupItem>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 follow the column list in order, and bind must fill them in
                // that order. nullif(?, 0) stores a uid of 0 as NULL while any other uid is stored
                // as given. OR REPLACE replaces a row that conflicts on a unique key instead of
                // failing.
                return "INSERT OR REPLACE INTO `MyRoom` (`uid`,`title`,`desc`,`image`,`idofgoogle`,`location`,`uploadid`,`idforaccept`,`time`,`tags`,`link`,`accepted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupItem value) {
                statement.bindLong(1, value.uid);
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }

                if (value.description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.description);
                }

                if (value.image == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.image);
                }

                if (value.idofgoogle == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.idofgoogle);
                }

                if (value.location == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.location);
                }

                if (value.uploadid == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.uploadid);
                }

                if (value.id == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.id);
                }

                // time is a boxed Long, so a missing time is stored as NULL rather than 0.
                if (value.time == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.time);
                }

                if (value.tags == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.tags);
                }

                if (value.link == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.link);
                }

                // accepted is stored as 1 or 0; getRoomsByGroupId reads any nonzero value back as
                // true.
                statement.bindLong(12, (long) (value.accepted ? 1 : 0));
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GroupItem>(database) {
            @Override
            public String createQuery() {
                // Every column, uid included, is rewritten for the row whose uid equals
                // placeholder 13. bind fills that with the same uid, so the key itself never
                // changes. OR ABORT makes a constraint violation end this statement with an error,
                // and a uid with no matching row changes nothing.
                return "UPDATE OR ABORT `MyRoom` SET `uid` = ?,`title` = ?,`desc` = ?,`image` = ?,`idofgoogle` = ?,`location` = ?,`uploadid` = ?,`idforaccept` = ?,`time` = ?,`tags` = ?,`link` = ?,`accepted` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupItem value) {
                // Placeholders 1 to 12 are bound exactly as in the insert adapter, so the two bind
                // methods must be changed together when a column changes.
                statement.bindLong(1, value.uid);
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }

                if (value.description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.description);
                }

                if (value.image == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.image);
                }

                if (value.idofgoogle == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.idofgoogle);
                }

                if (value.location == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.location);
                }

                if (value.uploadid == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.uploadid);
                }

                if (value.id == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.id);
                }

                if (value.time == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.time);
                }

                if (value.tags == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.tags);
                }

                if (value.link == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.link);
                }

                statement.bindLong(12, (long) (value.accepted ? 1 : 0));
                statement.bindLong(13, value.uid);
            }
        };
        new AtomicBoolean(false);
        // Reusable delete statement: deleteByLink acquires it, binds the link and hands it back
        // with release.
        this.deleteLinkStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MyRoom WHERE link = ?";
            }
        };
    }

    @Override
    public void deleteByLink(String link) {
        // The asserts and beginTransaction before the try, and endTransaction in finally, match insertAll and
        // update. The transaction is always ended, even when the statement throws.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteLinkStatement.acquire();
        // A null link binds NULL, and link = NULL is never true in SQL, so deleteByLink(null)
        // removes no rows.
        if (link == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, link);
        }

        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // Removes every row whose link matches; the returned count of deleted rows is not
            // used.
            stmt.executeUpdateDelete();
            // setTransactionSuccessful comes after the statement and before endTransaction, so the delete is kept only when the
            // statement succeeds.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.deleteLinkStatement.release(stmt);
        }

    }

    @Override
    public void insertAll(GroupItem... persons) {
        // All items are written in one transaction, so if any insert throws, none of them is kept.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // insert binds and runs the shared statement once per element; an empty array commits
            // an empty transaction.
            this.insertionAdapter.insert(persons);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public LiveData<List<GroupItem>> getRoomsByGroupId(String groupId) {
        // ORDER BY time DESC puts the largest time first, and SQLite sorts NULL below every value,
        // so times 300, NULL and 100 come out as 300, 100, NULL.
        String sql = "SELECT * FROM MyRoom WHERE idofgoogle = ? ORDER BY time DESC ";
        // acquire takes a pooled query sized for one argument. It is bound once here, reused on
        // every rerun, and released only in finalize below.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null groupId matches nothing, because idofgoogle = NULL is never true, so the LiveData
        // then delivers empty lists.
        if (groupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupId);
        }

        // The LiveData reruns call() each time the MyRoom table is invalidated while it has active
        // observers; false means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MyRoom"}, false, new Callable<List<GroupItem>>() {
            @Override
            public List<GroupItem> call() {
                Cursor cursor = DBUtil.query(GroupDaoImpl.this.__db, statement, false, null);

                List<GroupItem> result;
                try {
                    // Indices are looked up by name once per run; a missing column throws
                    // IllegalArgumentException instead of reading the wrong one.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int idofgoogleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idofgoogle");
                    int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int uploadidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadid");
                    int idforacceptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idforaccept");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                    int acceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepted");
                    // Presized to the row count so the list does not grow as rows are added.
                    List<GroupItem> rooms = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        GroupItem item = new GroupItem();
                        item.uid = cursor.getInt(uidIndex);
                        // Each column is checked with isNull before reading, so SQL NULL becomes a
                        // null String or Long, not an empty string or 0. title, desc and link pass
                        // through setters, and the rest are assigned directly.
                        String tmpTitle;
                        if (cursor.isNull(titleIndex)) {
                            tmpTitle = null;
                        } else {
                            tmpTitle = cursor.getString(titleIndex);
                        }

                        item.setName(tmpTitle);
                        String tmpDesc;
                        if (cursor.isNull(descIndex)) {
                            tmpDesc = null;
                        } else {
                            tmpDesc = cursor.getString(descIndex);
                        }

                        item.setDesc(tmpDesc);
                        if (cursor.isNull(imageIndex)) {
                            item.image = null;
                        } else {
                            item.image = cursor.getString(imageIndex);
                        }

                        if (cursor.isNull(idofgoogleIndex)) {
                            item.idofgoogle = null;
                        } else {
                            item.idofgoogle = cursor.getString(idofgoogleIndex);
                        }

                        if (cursor.isNull(locationIndex)) {
                            item.location = null;
                        } else {
                            item.location = cursor.getString(locationIndex);
                        }

                        if (cursor.isNull(uploadidIndex)) {
                            item.uploadid = null;
                        } else {
                            item.uploadid = cursor.getString(uploadidIndex);
                        }

                        if (cursor.isNull(idforacceptIndex)) {
                            item.id = null;
                        } else {
                            item.id = cursor.getString(idforacceptIndex);
                        }

                        // time reads into a boxed Long, so a NULL time stays null instead of
                        // becoming 0.
                        if (cursor.isNull(timeIndex)) {
                            item.time = null;
                        } else {
                            item.time = cursor.getLong(timeIndex);
                        }

                        if (cursor.isNull(tagsIndex)) {
                            item.tags = null;
                        } else {
                            item.tags = cursor.getString(tagsIndex);
                        }

                        String tmpLink;
                        if (cursor.isNull(linkIndex)) {
                            tmpLink = null;
                        } else {
                            tmpLink = cursor.getString(linkIndex);
                        }

                        item.setLink(tmpLink);
                        // Any nonzero stored value, not only 1, gives true.
                        item.accepted = cursor.getInt(acceptedIndex) != 0;
                        rooms.add(item);
                    }

                    result = rooms;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or read
                    // throws.
                    cursor.close();
                }

                return result;
            }

            @Override
            public void finalize() {
                // Returns the pooled query once this Callable is garbage-collected. The bound
                // query has to survive every rerun while the LiveData is alive.
                statement.release();
            }
        });
    }

    @Override
    public void update(GroupItem person) {
        // assertNotMainThread rejects calls on the main thread unless the database allows
        // main-thread queries; assertNotSuspendingTransaction rejects this blocking call inside a
        // suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // handle() acquires, binds, runs and releases the statement. If the update throws,
            // setTransactionSuccessful() is skipped and the change rolls back.
            this.updateAdapter.handle(person);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed: each bound value is a String, a long, or a boolean stored
        // as 0 or 1.
        return Collections.emptyList();
    }
}
