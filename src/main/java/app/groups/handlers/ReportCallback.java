/*
 * Records a user report on a group after looking up its existing "Reportit" object. reportType 0
 * counts as "invalid" and any other value as "notgood". A found object has that counter
 * incremented. A miss or any error creates a new report that points at the group, with that
 * counter at 1. Either way the object is saved in the background with no callback.
 */
package app.groups.handlers;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.concurrent.atomic.AtomicInteger;

import app.profile.signin.GroupItem;

public class ReportCallback implements GetCallback<ParseObject> {
    public final GroupItem room;
    /**
     * The counter is read when done runs, so a value set after construction still decides the
     * report kind.
     */
    public final AtomicInteger reportType;

    // Increments the existing report of the room, or creates a new one when none was found
    public ReportCallback(RoomsAdapter adapter, AtomicInteger reportType, GroupItem room) {
        this.reportType = reportType;
        this.room = room;
    }


    @Override
    public void done(ParseObject object, ParseException e) {
        ParseObject lastObject = null;
        // Any error, not only a miss, leads to a new report object.
        if (e == null && object != null) {
            if (reportType.get() == 0) {
                lastObject = object;
                lastObject.increment("invalid");
            } else {
                lastObject = object;
                lastObject.increment("notgood");
            }
        } else {
            lastObject = new ParseObject("Reportit");
            lastObject.put("uploadid", room.id);
            ParseObject accpet = ParseObject.createWithoutData("Accpet", room.id);
            lastObject.put("pointo", accpet);
            if (reportType.get() == 0) {
                lastObject.put("invalid", 1);
            } else {
                lastObject.put("notgood", 1);
            }
        }
        lastObject.saveInBackground();
    }
}
