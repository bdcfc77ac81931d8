// Stand-in for an internal of the Mobile Ads SDK that app.mediation.core.DispatchHolder names (ad service, not rebuilt).
package adsupport;

import android.database.sqlite.SQLiteDatabase;

public class LocalStore {
    public static void clear(SQLiteDatabase database, String entry) {
        database.delete("entries", "name = ?", new String[]{entry});
    }
}
