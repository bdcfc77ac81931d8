/*
 * Stores search history in a Room database, in table "Searchtext" with columns uid, text and time.
 * insert writes one entry in a transaction and refuses the main thread. findByText returns at most
 * the 7 newest entries whose text contains the given string.
 */
package app.groups.handlers;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchTextDaoImpl implements SearchTextDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SearchText> __insertionAdapterOfSearchText;

    public SearchTextDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The insertion adapter is built once and reused for every insert.
        this.__insertionAdapterOfSearchText = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL; OR REPLACE overwrites any row that clashes on
                // a unique key.
                return "INSERT OR REPLACE INTO `Searchtext` (`uid`,`text`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                SearchText value = (SearchText) item;
                stmt.bindLong(1, value.uid);
                // A null text is stored as SQL NULL.
                if (value.text == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.text);
                }
                stmt.bindLong(3, value.time);
            }
        };
    }

    @Override
    public void insert(final SearchText text) {
        // The insert runs in a transaction. setTransactionSuccessful marks it successful and endTransaction ends it in every case,
        // so an exception rolls it back.
        __db.assertNotSuspendingTransaction();
        // This throws on the main thread, so callers must run it in the background, as
        // SearchTextInsertTask does.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchText.insert(text);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchText> findByText(String text) {
        // Matches the text anywhere, so "cat" finds "my cats"; % and _ in the text act as
        // wildcards. A null text makes the pattern NULL, which matches nothing, so the list is
        // empty.
        final String _sql = "SELECT * FROM Searchtext WHERE text LIKE '%' || ? || '%' ORDER BY time DESC LIMIT 7";
        // The statement comes from a shared pool and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (text == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, text);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // The list is presized to the row count.
            final List<SearchText> _result = new ArrayList<SearchText>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchText _item;
                _item = new SearchText();
                _item.uid = _cursor.getInt(_cursorIndexOfUid);
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item.text = null;
                } else {
                    _item.text = _cursor.getString(_cursorIndexOfText);
                }
                _item.time = _cursor.getLong(_cursorIndexOfTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The entity needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
