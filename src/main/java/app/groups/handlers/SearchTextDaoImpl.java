package app.groups.handlers;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchTextDaoImpl implements SearchTextDao {
    public final n1.a0_2 __db;

    public final n1.l_2<SearchText> __insertionAdapterOfSearchText;

    public SearchTextDaoImpl(n1.a0_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchText = new n1.l_2(__db) {
            @Override
            public String c() {
                // nullif turns a uid of 0 into NULL so SQLite assigns a new key; an equal uid
                // replaces the old row.
                return "INSERT OR REPLACE INTO `Searchtext` (`uid`,`text`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void e(r1.e_2 stmt, Object item) {
                SearchText value = (SearchText) item;
                stmt.P(1, value.uid);
                if (value.text == null) {
                    stmt.u(2);
                } else {
                    stmt.o(2, value.text);
                }
                stmt.P(3, value.time);
            }
        };
    }

    @Override
    public void insert(final SearchText text) {
        // The insert runs in a transaction. l() marks it successful and h() ends it in every case,
        // so an exception rolls it back.
        __db.b();
        __db.a();
        __db.g();
        try {
            __insertionAdapterOfSearchText.f(text);
            __db.l();
        } finally {
            __db.h();
        }
    }

    @Override
    public List<SearchText> findByText(String text) {
        // Matches the text anywhere, newest first, with at most 7 results. Characters % and _ in
        // the text act as wildcards.
        final String _sql = "SELECT * FROM Searchtext WHERE text LIKE '%' || ? || '%' ORDER BY time DESC LIMIT 7";
        final n1.c_2 _statement = n1.c_2.a(_sql, 1);
        int _argIndex = 1;
        if (text == null) {
            _statement.u(_argIndex);
        } else {
            _statement.o(_argIndex, text);
        }
        __db.b();
        final Cursor _cursor = p1.c_2.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = p1.b_2.a(_cursor, "uid");
            final int _cursorIndexOfText = p1.b_2.a(_cursor, "text");
            final int _cursorIndexOfTime = p1.b_2.a(_cursor, "time");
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
            // The cursor and statement are released even when reading fails.
            _cursor.close();
            _statement.f0();
        }
    }
}
