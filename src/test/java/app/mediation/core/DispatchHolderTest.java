/*
 * Checks DispatchHolder through its constructors: a bindable SQL query run against an in-memory
 * SQLite database, a byte sink read back as Base64, a session forwarder switched by a flag, and a
 * map snapshot, plus StringBuilderUtil.appendAll. Each test builds its own holder, and the flag
 * test empties the shared registry afterwards so no other test sees the flag.
 */
package app.mediation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import adsupport.FlagRegistry;
import adsupport.Flags;
import adsupport.MeasurementService;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.velrevio.groupsforface.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DispatchHolderTest extends AppTest {

    @Test
    public void queryBindsItsArgumentsToARealStatement() {
        // name(null) gives an in-memory database, created afresh for this test and seeded by
        // onCreate.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE t (name TEXT, n INTEGER, flag INTEGER)");
                                db.execSQL("INSERT INTO t VALUES ('a', 1, 1), ('b', 2, 0), ('c', 3, 1), ('d', 4, 1)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();
        // Traced over the four rows: n > 1 drops a, flag = true matches only flag 1 so b goes, and
        // name != 'd' drops d, leaving c; so a Boolean is bound as an integer.
        DispatchHolder query = new DispatchHolder("SELECT name FROM t WHERE n > ? AND flag = ? AND name != ? ORDER BY n",
                new Object[]{1, true, "d"});
        assertEquals(3, query.getArgCount());
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.query(query)) {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        }
        assertEquals(List.of("c"), names);

        // a type SQLite cannot take is refused, not bound through toString()
        assertThrows(IllegalArgumentException.class, () -> db.query(new DispatchHolder("SELECT ?", new Object[]{new Object()})));
    }

    @Test
    public void bytesFedToKindEightComeOutAsUnpaddedBase64Once() throws Exception {
        DispatchHolder holder = new DispatchHolder(8);
        ((OutputStream) holder.second).write("ab?".getBytes(StandardCharsets.UTF_8));
        ((OutputStream) holder.second).write("d".getBytes(StandardCharsets.UTF_8));
        // The two writes are encoded together: the four bytes "ab?d" give YWI/ZA without "=="
        // padding, and the '/' shows the standard alphabet rather than the URL-safe one.
        assertEquals("YWI/ZA", holder.toString());
    }

    @Test
    public void kindTwentyTwoUsesTheDelegateItsFlagPicks() {
        List<String> calls = new ArrayList<>();
        MeasurementService alternate = recorder("alternate", calls), fallback = recorder("fallback", calls);
        DispatchHolder holder = new DispatchHolder(alternate, fallback);
        try {
            // The flag is still unset here, so this call goes to the fallback; setting it before
            // finishSession moves the later calls to the alternate.
            holder.startSession(null);
            FlagRegistry.instance.values.put(Flags.alternateMeasurement.name, true);
            holder.finishSession(null);
            holder.createSession("1", null, "ref", "html", "partner");
        } finally {
            // FlagRegistry is shared static state, so it is emptied even when an assertion fails.
            FlagRegistry.instance.values.clear();
        }
        // the reference data and script type are replaced before forwarding
        assertEquals(List.of("fallback.startSession", "alternate.finishSession", "alternate.createSession ,javascript"), calls);
    }

    @Test
    public void unmodifiableMapIsASnapshotTakenOnce() {
        DispatchHolder holder = new DispatchHolder(0);
        @SuppressWarnings("unchecked")
        Map<String, String> source = (Map<String, String>) holder.first;
        source.put("a", "1");
        Map<String, String> first = holder.toUnmodifiableMap();
        source.put("b", "2");
        // The second call returns the very map the first one built, so the snapshot is taken once
        // and later writes to the source are not seen.
        assertSame(first, holder.toUnmodifiableMap());
        assertFalse(first.containsKey("b"));
        assertThrows(UnsupportedOperationException.class, () -> first.put("c", "3"));
    }

    @Test
    public void appendAllAppendsInOrder() {
        StringBuilder builder = new StringBuilder("x");
        StringBuilderUtil.appendAll(builder, "a", null, "", "d");
        // null is appended as the text "null" and the empty string adds nothing, so the four
        // values give "anulld" after the existing x.
        assertEquals("xanulld", builder.toString());
    }

    /**
     * A MeasurementService that logs "name.method" for each call and, for calls with more than
     * three arguments, the third and fourth after a space; every method returns null.
     */
    static MeasurementService recorder(String name, List<String> calls) {
        return (MeasurementService) Proxy.newProxyInstance(MeasurementService.class.getClassLoader(),
                new Class<?>[]{MeasurementService.class}, (proxy, method, args) -> {
                    String call = name + "." + method.getName();
                    if (args != null && args.length > 3) call += " " + args[2] + "," + args[3];
                    calls.add(call);
                    return null;
                });
    }
}
