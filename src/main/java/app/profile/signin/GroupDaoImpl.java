package app.profile.signin;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hand-written binding between GroupItem and the MyRoom table. Each SQL string and its bind
 * indexes must stay in step with the table's columns.
 */
public final class GroupDaoImpl implements GroupDao {
    public final n1.a0_2 __db;
    public final n1.l_2<GroupItem> insertionAdapter;
    public final n1.k_2<GroupItem> updateAdapter;
    public final n1.f0_2 deleteLinkStatement;

    public GroupDaoImpl(final n1.a0_2 database) {
        this.__db = database;
        this.insertionAdapter = new n1.l_2<GroupItem>(database) {
            @Override
            public String c() {
                // nullif(?, 0) turns a uid of 0 into NULL, so SQLite assigns a fresh key. Any
                // other uid replaces the row that has that key.
                return "INSERT OR REPLACE INTO `MyRoom` (`uid`,`title`,`desc`,`image`,`idofgoogle`,`location`,`uploadid`,`idforaccept`,`time`,`tags`,`link`,`accepted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(r1.e_2 statement, GroupItem value) {
                // Bind indexes are 1-based and follow the column order in the SQL above. Adding or
                // moving a column means changing both places.
                statement.P(1, value.uid);
                if (value.title == null) {
                    statement.u(2);
                } else {
                    statement.o(2, value.title);
                }

                if (value.desc == null) {
                    statement.u(3);
                } else {
                    statement.o(3, value.desc);
                }

                if (value.image == null) {
                    statement.u(4);
                } else {
                    statement.o(4, value.image);
                }

                if (value.idofgoogle == null) {
                    statement.u(5);
                } else {
                    statement.o(5, value.idofgoogle);
                }

                if (value.location == null) {
                    statement.u(6);
                } else {
                    statement.o(6, value.location);
                }

                if (value.uploadid == null) {
                    statement.u(7);
                } else {
                    statement.o(7, value.uploadid);
                }

                if (value.idforaccept == null) {
                    statement.u(8);
                } else {
                    statement.o(8, value.idforaccept);
                }

                if (value.time == null) {
                    statement.u(9);
                } else {
                    statement.P(9, value.time);
                }

                if (value.tags == null) {
                    statement.u(10);
                } else {
                    statement.o(10, value.tags);
                }

                if (value.link == null) {
                    statement.u(11);
                } else {
                    statement.o(11, value.link);
                }

                // SQLite has no boolean type, so accepted is stored as 1 or 0.
                statement.P(12, (long) (value.accepted ? 1 : 0));
            }
        };
        this.updateAdapter = new n1.k_2<GroupItem>(database) {
            @Override
            public String c() {
                // The uid appears twice: the SET list writes it back unchanged, and WHERE picks
                // the row. OR ABORT rolls back only this statement on a constraint error.
                return "UPDATE OR ABORT `MyRoom` SET `uid` = ?,`title` = ?,`desc` = ?,`image` = ?,`idofgoogle` = ?,`location` = ?,`uploadid` = ?,`idforaccept` = ?,`time` = ?,`tags` = ?,`link` = ?,`accepted` = ? WHERE `uid` = ?";
            }

            @Override
            public void e(r1.e_2 statement, GroupItem value) {
                statement.P(1, value.uid);
                if (value.title == null) {
                    statement.u(2);
                } else {
                    statement.o(2, value.title);
                }

                if (value.desc == null) {
                    statement.u(3);
                } else {
                    statement.o(3, value.desc);
                }

                if (value.image == null) {
                    statement.u(4);
                } else {
                    statement.o(4, value.image);
                }

                if (value.idofgoogle == null) {
                    statement.u(5);
                } else {
                    statement.o(5, value.idofgoogle);
                }

                if (value.location == null) {
                    statement.u(6);
                } else {
                    statement.o(6, value.location);
                }

                if (value.uploadid == null) {
                    statement.u(7);
                } else {
                    statement.o(7, value.uploadid);
                }

                if (value.idforaccept == null) {
                    statement.u(8);
                } else {
                    statement.o(8, value.idforaccept);
                }

                if (value.time == null) {
                    statement.u(9);
                } else {
                    statement.P(9, value.time);
                }

                if (value.tags == null) {
                    statement.u(10);
                } else {
                    statement.o(10, value.tags);
                }

                if (value.link == null) {
                    statement.u(11);
                } else {
                    statement.o(11, value.link);
                }

                statement.P(12, (long) (value.accepted ? 1 : 0));
                // The thirteenth parameter is the WHERE uid, bound to the same value as the first.
                statement.P(13, value.uid);
            }
        };
        new AtomicBoolean(false);
        this.deleteLinkStatement = new n1.f0_2(database) {
            @Override
            public String c() {
                return "DELETE FROM MyRoom WHERE link = ?";
            }
        };
    }

    @Override
    public void deleteByLink(String link) {
        // The order of b(), a() and g() before the try, and h() in finally, matches insertAll and
        // update. The transaction is always ended, even when the statement throws.
        this.__db.b();
        r1.e_2 stmt = this.deleteLinkStatement.a();
        // A null link binds SQL NULL. Because "link = NULL" is never true, a null link deletes
        // nothing.
        if (link == null) {
            stmt.u(1);
        } else {
            stmt.o(1, link);
        }

        this.__db.a();
        this.__db.g();

        try {
            stmt.q();
            // l() comes after the statement and before h(), so the delete is kept only when the
            // statement succeeds.
            this.__db.l();
        } finally {
            this.__db.h();
            // The prepared statement is returned for reuse whether or not the delete succeeded.
            this.deleteLinkStatement.d(stmt);
        }

    }

    @Override
    public void insertAll(GroupItem... persons) {
        this.__db.b();
        this.__db.a();
        this.__db.g();

        try {
            // All rows go in one transaction, so either every item is inserted or replaced, or
            // none is.
            this.insertionAdapter.g(persons);
            this.__db.l();
        } finally {
            this.__db.h();
        }

    }

    @Override
    public LiveData<List<GroupItem>> getRoomsByGroupId(String groupId) {
        // Rows come out newest first. Rows with NULL time sort last, since SQLite puts NULL below
        // any value and the order is descending.
        String sql = "SELECT * FROM MyRoom WHERE idofgoogle = ? ORDER BY time DESC ";
        n1.c0_2 statement = n1.c0_2.a(sql, 1);
        // A null groupId binds NULL, and "= NULL" matches no rows, so the list is empty.
        if (groupId == null) {
            statement.u(1);
        } else {
            statement.o(1, groupId);
        }

        // The LiveData re-runs this query whenever the MyRoom table changes.
        return this.__db.e.b(new String[]{"MyRoom"}, false, new Callable<List<GroupItem>>() {
            @Override
            public List<GroupItem> call() {
                Cursor cursor = p1.c_2.c(GroupDaoImpl.this.__db, statement, false, null);

                List<GroupItem> result;
                try {
                    // Column positions are looked up by name once per query, so they do not depend
                    // on the column order that SELECT * returns.
                    int uidIndex = p1.b_2.a(cursor, "uid");
                    int titleIndex = p1.b_2.a(cursor, "title");
                    int descIndex = p1.b_2.a(cursor, "desc");
                    int imageIndex = p1.b_2.a(cursor, "image");
                    int idofgoogleIndex = p1.b_2.a(cursor, "idofgoogle");
                    int locationIndex = p1.b_2.a(cursor, "location");
                    int uploadidIndex = p1.b_2.a(cursor, "uploadid");
                    int idforacceptIndex = p1.b_2.a(cursor, "idforaccept");
                    int timeIndex = p1.b_2.a(cursor, "time");
                    int tagsIndex = p1.b_2.a(cursor, "tags");
                    int linkIndex = p1.b_2.a(cursor, "link");
                    int acceptedIndex = p1.b_2.a(cursor, "accepted");
                    List<GroupItem> rooms = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        GroupItem item = new GroupItem();
                        // uid is read without a null check because it is the row key and always
                        // set.
                        item.uid = cursor.getInt(uidIndex);
                        String tmpTitle;
                        if (cursor.isNull(titleIndex)) {
                            tmpTitle = null;
                        } else {
                            tmpTitle = cursor.getString(titleIndex);
                        }

                        // These columns go through setters while the others are assigned directly.
                        // The null value read from the cursor is passed on unchanged.
                        item.setTitle(tmpTitle);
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
                            item.idforaccept = null;
                        } else {
                            item.idforaccept = cursor.getString(idforacceptIndex);
                        }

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
                        // Any nonzero stored value reads as true.
                        item.accepted = cursor.getInt(acceptedIndex) != 0;
                        rooms.add(item);
                    }

                    result = rooms;
                } finally {
                    // The cursor is closed even when mapping a row throws, so the result is only
                    // returned after a clean loop.
                    cursor.close();
                }

                return result;
            }

            @Override
            public void finalize() {
                // The query statement is released only when this callable is garbage-collected,
                // because every LiveData refresh reuses it.
                statement.f0();
            }
        });
    }

    @Override
    public void update(GroupItem person) {
        this.__db.b();
        this.__db.a();
        this.__db.g();

        try {
            // The statement is given back in the inner finally before the transaction ends. If the
            // update throws, l() is skipped and the change rolls back.
            r1.e_2 stmt = this.updateAdapter.a();
            try {
                this.updateAdapter.e(stmt, person);
                stmt.q();
            } finally {
                this.updateAdapter.d(stmt);
            }
            this.__db.l();
        } finally {
            this.__db.h();
        }

    }
}
