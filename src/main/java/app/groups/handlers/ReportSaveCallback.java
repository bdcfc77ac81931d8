/*
 * Applies one report to a Parse Reportit row once the lookup for the group's id has finished.
 */
package app.groups.handlers;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import app.profile.signin.GroupItem;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportSaveCallback implements GetCallback<ParseObject> {

    public final AtomicInteger counter;
    public final GroupItem group;

    public ReportSaveCallback(HomeAdapter adapter, AtomicInteger counter, GroupItem group) {
        this.counter = counter;
        this.group = group;
    }

    @Override
    public void done(ParseObject object, ParseException parseException) {
        ParseObject parseObject2 = object;
         // Any error or missing row creates a new row that holds uploadid and a pointer to the
         // Accpet object with the same id, with the chosen count set to 1. A found row has that
         // count incremented instead. A counter of 0 counts as invalid and any other value as
         // notgood.
         if ( parseException != null || parseObject2 == null ) {
            parseObject2 = new ParseObject ("Reportit");
            parseObject2.put("uploadid", this.group.id );
            String str = group.id;
            parseObject2.put("pointo", ParseObject.createWithoutData ("Accpet", str ) );
            if (counter.get() == 0) {
                parseObject2.put("invalid", 1 );
            } else {
                parseObject2.put("notgood", 1 );
            }
        } else {
            if (counter.get() == 0) {
                parseObject2.increment("invalid");
            } else {
                parseObject2.increment("notgood");
            }
        }
        parseObject2.saveInBackground();
    }
}
