/*
 * Runs group searches on "Accpet" objects and publishes each page to rooms. loadRooms keeps the
 * current search text in the query field, so later pages passed a null text still filter by it.
 * Results are ordered by distance from the stored last location when that parses, and newest first
 * otherwise. A text containing "uploadedidis: " lists one uploader's groups instead. The callback
 * maps results to GroupItem and posts them with postValue, which may be called off the main
 * thread.
 */
package app.groups.handlers;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velrevio.groupsforface.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import app.profile.signin.GroupItem;

public class NearbyViewModel extends AndroidViewModel {
    public MutableLiveData<List<GroupItem>> rooms;
    public String query = "";
    public final Application application;

    public NearbyViewModel(Application application) {
        super(application);
        this.application = application;
        rooms = new MutableLiveData<>();
    }

    public void loadRooms(int skip, String q) {
        Log.d("roomsdebug", "getallnaerrooms: " + q);
        // Keeps the current search text unless a new, different one is given
        boolean setQ;
        if (query != null && query.length() != 0) {
            // Once a query is stored, a later page's null q never replaces it; an empty q does only
            // when it begins a new search (skip 0).
            setQ = q != null && (skip == 0 || q.length() > 0) && !query.equals(q);
        } else {
            // With nothing stored yet, any non-null q is taken, the empty string included.
            setQ = q != null;
        }

        // Example: with "cats" stored, loadRooms(20, null) keeps "cats", loadRooms(0, "dogs")
        // stores "dogs", and loadRooms(20, "") keeps "cats".
        if (setQ)
            query = q;

        // This local shadows the field; the stored search text is read below as this.query.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Accpet");
        ParseGeoPoint geoPoint = null;
        if (application != null) {
            try {
                // The location is stored as "lat>>lng"; the default "null" fails to parse, so
                // geoPoint stays null and results are ordered by date.
                String[] split = application
                        .getSharedPreferences(application.getString(R.string.saveprefer), Context.MODE_PRIVATE)
                        .getString("lastlcoation", "null")
                        .split(">>");
                geoPoint = new ParseGeoPoint(Double.parseDouble(split[0]), Double.parseDouble(split[1]));

            } catch (java.lang.NumberFormatException ignored) {
            }
        }

        if (geoPoint != null) {
            query.whereNear("glocation", geoPoint);
        } else {
            query.orderByDescending("createdAt");
        }
        // The marker is matched anywhere in q, and this branch sets no limit or skip.
        if (q != null && q.contains("uploadedidis: ")) {
            query.whereEqualTo("uploadby", q.replace("uploadedidis: ", ""));
        } else {
            // Later pages filter by the stored text and a first page by q; an empty q on a first
            // page adds no tag filter. The text is lowercased, "#" is removed and runs of one
            // repeated character shrink to one, so "#Coffee" becomes "cofe". Pattern.quote makes
            // it match literally anywhere in a tag.
            if (skip != 0 && this.query != null)
                query.whereMatches("gtags", Pattern.quote(this.query.toLowerCase().replace("#", "").replaceAll("(.)(?=\\1)", "")));
            else if (skip == 0 && q != null && q.length() > 0)
                query.whereMatches("gtags", Pattern.quote(q.toLowerCase().replace("#", "").replaceAll("(.)(?=\\1)", "")));
            query.setLimit(20);
            if (skip != 0)
                query.setSkip(skip);
        }

        ParseGeoPoint finalGeoPoint = geoPoint;
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> result, ParseException ex) {
                // An error or an empty page posts nothing, so observers keep the last list and get
                // no end signal.
                if (ex == null && result != null && result.size() > 0) {
                    ArrayList<GroupItem> items = new ArrayList<>();
                    for (ParseObject object : result) {
                        GroupItem acceptModel = new GroupItem();
                        Date createdAt = object.getCreatedAt();
                        if (createdAt != null)
                            acceptModel.time = createdAt.getTime();

                        acceptModel.setName(object.getString("gname"));
                        String description = object.getString("gdesc");
                        if (description != null)
                            acceptModel.description = description.length() == 0 ? "" : description;


                        String link = object.getString("acclink");
                        if (link != null)
                            acceptModel.link = link.length() == 0 ? "link" : link;

                        ParseGeoPoint point = object.getParseGeoPoint("glocation");
                        // Distance is set only when both the group's point and the search location
                        // are known.
                        if (point != null && finalGeoPoint != null) {
                            acceptModel.computeDistance(point, finalGeoPoint);
                        }

                        JSONArray array = object.getJSONArray("gtags");
                        if (array != null) {
                            ArrayList<String> tags = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    tags.add(array.getString(i));
                                } catch (JSONException ignored) {
                                }
                            }
                            // Tags are joined with "~~"; an entry that cannot be read as a string
                            // is skipped.
                            acceptModel.tags = String.join("~~", tags);
                        }
                        String icon = object.getString("gicon");
                        if (icon != null)
                            acceptModel.image = icon.replace("http://", "https://");

                        String upd = object.getString("uploadby");
                        if (upd != null)
                            acceptModel.uploadBy = upd;

                        String upi = object.getString("uplimage");
                        if (upi != null)
                            acceptModel.uploaderImage = upi;

                        String id = object.getObjectId();
                        if (id != null)
                            acceptModel.id = id;
                        items.add(acceptModel);
                    }

                    // The field is read through the outer instance and checked for null before
                    // posting.
                    MutableLiveData<List<GroupItem>> liveRooms = NearbyViewModel.this.rooms;
                    if (liveRooms != null) {
                        liveRooms.postValue(items);
                    }
                }
            }
        });
    }
}
