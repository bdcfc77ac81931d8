/*
 * Room database for three SQLite tables: MyRoom, Searchtext and FaviriteRoom, at schema version 7.
 * createOpenHelper wraps a delegate that creates, drops and checks these tables, and lets
 * RoomOpenHelper decide which to run when the file is opened. The invalidation tracker watches the
 * same three tables, so observed queries rerun after writes. clearAllTables empties them in one
 * transaction and then compacts the file. Each DAO accessor builds its implementation once, under
 * a lock on the database, and reuses it afterwards.
 */
package com.velrevio.groupsforface.notifications;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.groups.handlers.FavoriteDao;
import app.groups.handlers.FavoriteDaoImpl;
import app.groups.handlers.SearchTextDao;
import app.groups.handlers.SearchTextDaoImpl;

import app.profile.signin.GroupDao;
import app.profile.signin.GroupDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * volatile so that a DAO assigned under the lock is seen fully built by threads that read it
     * without the lock.
     */
    public volatile FavoriteDao faviriteRoomDao;

    public volatile GroupDao myRoomDao;

    public volatile SearchTextDao searchtextDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 7 is compared with the version stored in the file; if they differ,
        // RoomOpenHelper runs migrations or the destructive path.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // uid is assigned by SQLite, and accepted is the only other NOT NULL column, so
                // inserts must supply it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MyRoom` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `desc` TEXT, `image` TEXT, `idofgoogle` TEXT, `location` TEXT, `uploadid` TEXT, `idforaccept` TEXT, `time` INTEGER, `tags` TEXT, `link` TEXT, `accepted` INTEGER NOT NULL)");
                // Unique on link, so a second MyRoom row with the same link breaks the constraint.
                // Rows with a NULL link do not, because SQLite treats NULLs in a unique index as
                // distinct.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MyRoom_link` ON `MyRoom` (`link`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Searchtext` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `time` INTEGER NOT NULL)");
                // Each search text can be stored only once; time is NOT NULL here, unlike the time
                // columns in the other tables.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Searchtext_text` ON `Searchtext` (`text`)");
                // FaviriteRoom has no unique index, so duplicate links are allowed; Distance is
                // required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FaviriteRoom` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `desc` TEXT, `image` TEXT, `uploadid` TEXT, `time` INTEGER, `link` TEXT, `Distance` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity string that is passed to RoomOpenHelper below, so a
                // later open can find a file whose schema does not match.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc64654a035f68ffb34d04c91bd1e73')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when the destructive path is taken; callbacks are told only after all three
                // tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `MyRoom`");
                _db.execSQL("DROP TABLE IF EXISTS `Searchtext`");
                _db.execSQL("DROP TABLE IF EXISTS `FaviriteRoom`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker set up before callbacks run, so work done
                // inside onOpen is already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // None of the tables here are FTS tables, so this finds no triggers to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema for MyRoom, one entry per column. The arguments are name, type,
                // not-null, primary-key position (1 only for uid), default value and source.
                final HashMap<String, TableInfo.Column> _columnsMyRoom = new HashMap<String, TableInfo.Column>(12);
                _columnsMyRoom.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsMyRoom.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("idofgoogle", new TableInfo.Column("idofgoogle", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("uploadid", new TableInfo.Column("uploadid", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("idforaccept", new TableInfo.Column("idforaccept", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                _columnsMyRoom.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsMyRoom.put("accepted", new TableInfo.Column("accepted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyRoom = new HashSet<TableInfo.Index>(1);
                _indicesMyRoom.add(new TableInfo.Index("index_MyRoom_link", true, Arrays.asList("link")));
                final TableInfo _infoMyRoom = new TableInfo("MyRoom", _columnsMyRoom, _foreignKeysMyRoom, _indicesMyRoom);
                // Reads the live table definition from the file. Any difference in columns, keys
                // or indices fails validation, and the message lists the expected and found forms.
                final TableInfo _existingMyRoom = TableInfo.read(_db, "MyRoom");
                if (!_infoMyRoom.equals(_existingMyRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "MyRoom(com.velrevio.groupsforface.notifications.MyRoom).\n"
                            + " Expected:\n" + _infoMyRoom + "\n"
                            + " Found:\n" + _existingMyRoom);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchtext = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchtext.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsSearchtext.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                _columnsSearchtext.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchtext = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchtext = new HashSet<TableInfo.Index>(1);
                _indicesSearchtext.add(new TableInfo.Index("index_Searchtext_text", true, Arrays.asList("text")));
                final TableInfo _infoSearchtext = new TableInfo("Searchtext", _columnsSearchtext, _foreignKeysSearchtext, _indicesSearchtext);
                final TableInfo _existingSearchtext = TableInfo.read(_db, "Searchtext");
                if (!_infoSearchtext.equals(_existingSearchtext)) {
                    return new RoomOpenHelper.ValidationResult(false, "Searchtext(com.velrevio.groupsforface.home.Searchtext).\n"
                            + " Expected:\n" + _infoSearchtext + "\n"
                            + " Found:\n" + _existingSearchtext);
                }
                final HashMap<String, TableInfo.Column> _columnsFaviriteRoom = new HashMap<String, TableInfo.Column>(8);
                _columnsFaviriteRoom.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsFaviriteRoom.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsFaviriteRoom.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                _columnsFaviriteRoom.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsFaviriteRoom.put("uploadid", new TableInfo.Column("uploadid", "TEXT", false, 0, null, 1));
                _columnsFaviriteRoom.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                _columnsFaviriteRoom.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsFaviriteRoom.put("Distance", new TableInfo.Column("Distance", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFaviriteRoom = new HashSet<TableInfo.ForeignKey>(0);
                // An empty index set matches the create statement, which adds no index for
                // FaviriteRoom.
                final HashSet<TableInfo.Index> _indicesFaviriteRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFaviriteRoom = new TableInfo("FaviriteRoom", _columnsFaviriteRoom, _foreignKeysFaviriteRoom, _indicesFaviriteRoom);
                final TableInfo _existingFaviriteRoom = TableInfo.read(_db, "FaviriteRoom");
                if (!_infoFaviriteRoom.equals(_existingFaviriteRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "FaviriteRoom(com.velrevio.groupsforface.home.FaviriteRoom).\n"
                            + " Expected:\n" + _infoFaviriteRoom + "\n"
                            + " Found:\n" + _existingFaviriteRoom);
                }
                // Returned only if all three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8cc64654a035f68ffb34d04c91bd1e73", "dedb8b42307c6c80f276ea8a8edfcdf7");
        // The factory from the configuration opens the file by name, with the RoomOpenHelper as
        // callback, so create, upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqlBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _sqlOpenHelperOptions = _sqlBuilder.build();
        final SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        final SupportSQLiteOpenHelper _helper = factory.create(_sqlOpenHelperOptions);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so a change is reported only under the three table names
        // themselves.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyRoom","Searchtext","FaviriteRoom");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters its implementation reports, so Room can check that
        // they were supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchTextDao.class, SearchTextDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since three deletes and a VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MyRoom`");
            _db.execSQL("DELETE FROM `Searchtext`");
            _db.execSQL("DELETE FROM `FaviriteRoom`");
            // Only when marked successful does endTransaction commit; an exception in any DELETE
            // rolls back all three.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint writes the deletions from the WAL into the main file before
            // compacting.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped when an outer one is
            // still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SearchTextDao favoriteDao() {
        // After the first call, the volatile read returns without taking the lock.
        if (searchtextDao != null) {
            return searchtextDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one instance.
                if(searchtextDao == null) {
                    searchtextDao = new SearchTextDaoImpl(this);
                }
                return searchtextDao;
            }
        }
    }

    @Override
    public FavoriteDao noticeDao() {
        // Same once-only creation as the accessor above, for the FaviriteRoom DAO.
        if (faviriteRoomDao != null) {
            return faviriteRoomDao;
        } else {
            synchronized(this) {
                if(faviriteRoomDao == null) {
                    faviriteRoomDao = new FavoriteDaoImpl(this);
                }
                return faviriteRoomDao;
            }
        }
    }

    @Override
    public GroupDao downloadDao() {
        // Same once-only creation, for the GroupDao implementation.
        if (myRoomDao != null) {
            return myRoomDao;
        } else {
            synchronized(this) {
                if(myRoomDao == null) {
                    myRoomDao = new GroupDaoImpl(this);
                }
                return myRoomDao;
            }
        }
    }
}
