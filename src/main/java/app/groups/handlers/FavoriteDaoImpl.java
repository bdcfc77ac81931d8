package app.groups.handlers;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.mediation.core.a0_2;
import app.mediation.core.c0_2;
import app.mediation.core.f0_2;
import app.mediation.core.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteDaoImpl implements FavoriteDao {
    public final a0_2 database;

    public final l_2<FavoriteEntity> insertionAdapter;

    public final f0_2 deleteAdapter;

    public FavoriteDaoImpl(a0_2 __db) {
        this.database = __db;
        this.insertionAdapter = new l_2<FavoriteEntity>(__db) {
            @Override
            public String c() {
                // nullif stores an id of 0 as NULL in uid. OR ABORT fails the statement on a
                // constraint conflict.
                return "INSERT OR ABORT INTO `FaviriteRoom` (`uid`,`title`,`desc`,`image`,`uploadid`,`time`,`link`,`Distance`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void e(r1.e_2 stmt, FavoriteEntity value) {
                // Indices 1 to 8 follow the column list above: uid, title, desc, image, uploadid,
                // time, link, Distance.
                stmt.P(1, value.id);
                if (value.title == null) {
                    stmt.u(2);
                } else {
                    stmt.o(2, value.title);
                }
                if (value.description == null) {
                    stmt.u(3);
                } else {
                    stmt.o(3, value.description);
                }
                if (value.image == null) {
                    stmt.u(4);
                } else {
                    stmt.o(4, value.image);
                }
                if (value.uploadId == null) {
                    stmt.u(5);
                } else {
                    stmt.o(5, value.uploadId);
                }
                if (value.time == null) {
                    stmt.u(6);
                } else {
                    // time is a Long; a null time takes the branch above instead of being unboxed
                    // here.
                    stmt.P(6, value.time);
                }
                if (value.link == null) {
                    stmt.u(7);
                } else {
                    stmt.o(7, value.link);
                }
                // distance and id are primitives, so they always bind a number.
                stmt.P(8, value.distance);
            }
        };
        this.deleteAdapter = new f0_2(__db) {
            @Override
            public String c() {
                return "DELETE FROM FaviriteRoom WHERE uploadid = ?";
            }
        };
    }

    /**
     * Every entity is inserted between g() and h(). If any insert throws, the l() call is skipped,
     * while h() runs in every case.
     */
    @Override
    public void insertAll(FavoriteEntity... data) {
        this.database.b();
        this.database.a();
        this.database.g();
        try {
            this.insertionAdapter.g(data);
            this.database.l();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteByUploadId(String uploadid) {
        this.database.b();
        // The statement comes from deleteAdapter and is handed back through d() in finally, even
        // when execution throws.
        r1.e_2 _stmt = this.deleteAdapter.a();
        // A null uploadid is still bound. uploadid = NULL is never true in SQL, so nothing is
        // deleted.
        if (uploadid == null) {
            _stmt.u(1);
        } else {
            _stmt.o(1, uploadid);
        }
        this.database.a();
        this.database.g();
        try {
            _stmt.q();
            this.database.l();
        } finally {
            this.database.h();
            this.deleteAdapter.d(_stmt);
        }
    }

    @Override
    public LiveData<List<FavoriteEntity>> getFavorites() {
        // time DESC puts the newest entries first. SQLite sorts NULL lowest, so rows without a
        // time come last.
        final c0_2 _statement = c0_2.a("SELECT `FaviriteRoom`.`uid` AS `uid`, `FaviriteRoom`.`title` AS `title`, `FaviriteRoom`.`desc` AS `desc`, `FaviriteRoom`.`image` AS `image`, `FaviriteRoom`.`uploadid` AS `uploadid`, `FaviriteRoom`.`time` AS `time`, `FaviriteRoom`.`link` AS `link`, `FaviriteRoom`.`Distance` AS `Distance` FROM FaviriteRoom ORDER BY time DESC", 0);
        return this.database.e.b(new String[]{"FaviriteRoom"}, false, new Callable<List<FavoriteEntity>>() {
            public List<FavoriteEntity> call() throws Exception {
                Cursor _cursor = p1.c_2.c(FavoriteDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in the SELECT does not matter.
                    int _cursorIndexOfId = p1.b_2.a(_cursor, "uid");
                    int _cursorIndexOfTitle = p1.b_2.a(_cursor, "title");
                    int _cursorIndexOfDescription = p1.b_2.a(_cursor, "desc");
                    int _cursorIndexOfImage = p1.b_2.a(_cursor, "image");
                    int _cursorIndexOfUploadId = p1.b_2.a(_cursor, "uploadid");
                    int _cursorIndexOfTime = p1.b_2.a(_cursor, "time");
                    int _cursorIndexOfLink = p1.b_2.a(_cursor, "link");
                    int _cursorIndexOfDistance = p1.b_2.a(_cursor, "Distance");
                    // Sized from getCount so the list holds every row without growing.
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
                        // Title, description and link pass through the setters, so NULL or empty
                        // stored values come back as placeholders. image and uploadId are assigned
                        // as read, nulls included.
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
                    // The cursor is closed even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.f0();
            }
        });
    }

    @Override
    public LiveData<List<String>> getUploadIds() {
        // The single selected column is index 0. Duplicates and NULL uploadids are kept as they
        // are.
        final c0_2 _statement = c0_2.a("SELECT uploadid FROM FaviriteRoom", 0);
        return this.database.e.b(new String[]{"FaviriteRoom"}, false, new Callable<List<String>>() {
            public List<String> call() throws Exception {
                Cursor _cursor = p1.c_2.c(FavoriteDaoImpl.this.database, _statement, false, null);
                try {
                    List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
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
                _statement.f0();
            }
        });
    }
}
