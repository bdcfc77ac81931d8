/*
 * Loads groups from the Parse class Accpet and publishes them as GroupItem lists. loadGroups picks
 * a filter from its arguments and then runs the query in the background. A query carrying the
 * uploadedidis: prefix gets an exact uploader match; any other query gets a tag pattern, a limit
 * of 20 and a skip for paging. The callback maps each row to a GroupItem and posts the list to
 * groups, which observers such as ResultObserver read on the main thread.
 */
package app.groups.handlers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.profile.signin.GroupItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupSearchViewModel extends AndroidViewModel implements RoomsLoader {
    /**
     * Query remembered across pages; later pages (index above 0) search with it instead of their
     * own argument.
     */
    public String currentQuery = "";
    /**
     * Written only with postValue from the background callback.
     */
    public final MutableLiveData<List<GroupItem>> groups = new MutableLiveData<>();

    public GroupSearchViewModel(Application mGroups) {
        super(mGroups);
    }

    public void loadGroups(int index, String query) {

        // An empty stored query takes any non-null query, even an empty one. Otherwise a new search
        // (index 0) with any non-null query, or a non-empty query that differs, replaces it.
        if ((currentQuery == null || currentQuery.length() == 0)) {
            if (query != null) {
                currentQuery = query;
            }

        } else if (query != null && (index == 0 || query.length() > 0) && !currentQuery.equals(query)) {

            currentQuery = query;
        }
        ParseQuery<ParseObject> usernameQuery = ParseQuery.getQuery("Accpet");
        usernameQuery.orderByDescending("createdAt");
        // Example: "uploadedidis: abc" matches rows whose uploadby is abc, with neither limit nor
        // skip, so every match comes back at once.
        if (query != null && query.contains("uploadedidis: ")) {

            usernameQuery.whereEqualTo("uploadby", query.replace("uploadedidis: ", ""));

        } else {
            usernameQuery.setLimit(20);
            // Example: after a search for cats, loadGroups(20, "") keeps currentQuery as cats,
            // filters gtags with it and skips the first 20 rows.
            if (index != 0 && currentQuery != null) {

                // The query is lower-cased and # is removed. Then any character followed by the
                // same character is dropped, which collapses runs: #Cooool becomes col.
                // The result is quoted, so whereMatches finds it as plain text.
                final String tempSearchWord = currentQuery.toLowerCase();

                final String removedV2 = tempSearchWord.replace("#", "");
                final String removedWhiteSpaceV2 = removedV2.replaceAll("(.)(?=\\1)", "");

                usernameQuery.whereMatches("gtags", Pattern.quote(removedWhiteSpaceV2));
            } else if (index == 0 && query != null && query.length() > 0) {

                // This branch uses the argument, not currentQuery. Index 0 with a null or empty
                // query matches neither branch and returns the 20 newest rows unfiltered.
                final String tempSearchWord = query.toLowerCase();

                final String removedV2 = tempSearchWord.replace("#", "");
                final String removedWhiteSpaceV2 = removedV2.replaceAll("(.)(?=\\1)", "");

                usernameQuery.whereMatches("gtags", Pattern.quote(removedWhiteSpaceV2));
            }
            // The offset counts rows, so a caller that has shown 20 items passes 20 to fetch the
            // next page.
            if (index != 0) {
                usernameQuery.setSkip(index);
            }

        }

        // groups.postValue is reached only for a non-empty result without an error. Failures and empty
        // results leave groups untouched.
        usernameQuery.findInBackground(new FindCallback<ParseObject>() {

            // a and error are the rows and the Parse error handed to done. This runs off the main
            // thread, which is why the list is sent with postValue.
            public void done(List<ParseObject> a, ParseException error) {
                List<ParseObject> objects = (List<ParseObject>) a;
                ParseException e = (ParseException) error;

                if (e == null && objects != null && objects.size() > 0) {
                    ParseObject object;
                    List<GroupItem> mList = new ArrayList<>();
                    for (ParseObject value : objects) {

                        object = value;
                        GroupItem mGroupItem = new GroupItem();
                        Date date = object.getCreatedAt();
                        // Without a creation date, time keeps its default value.
                        if (date != null) {
                            mGroupItem.time = date.getTime();
                        }

                        // A missing string field leaves the GroupItem default in place; only
                        // description and link have handling for empty strings.
                        mGroupItem.setName(object.getString("gname"));
                        String desc;
                        desc = object.getString("gdesc");
                        if (desc != null) {
                            if (desc.length() == 0) {
                                desc = "";
                            }
                            mGroupItem.description = desc;
                        }

                        desc = object.getString("uploadby");
                        if (desc != null) {
                            mGroupItem.uploadBy = desc;
                        }

                        desc = object.getString("uplimage");
                        if (desc != null) {
                            mGroupItem.uploaderImage = desc;
                        }

                        desc = object.getString("acclink");
                        if (desc != null) {
                            if (desc.length() == 0) {
                                desc = "link";
                            }

                            mGroupItem.link = desc;
                        }

                        object.getParseGeoPoint("glocation");

                        // Tags are joined with ~~, so ["fun","pets"] becomes fun~~pets; an element
                        // that throws JSONException is left out.
                        JSONArray array = object.getJSONArray("gtags");
                        ArrayList<String> myList = null;

                        if (array != null) {
                            myList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    myList.add(array.getString(i));
                                } catch (JSONException jsonException) {

                                }
                            } // end for loop
                            mGroupItem.tags = String.join("~~", myList);
                        }

                        desc = object.getString("gicon");
                        if (desc != null) {
                            mGroupItem.image = desc.replace("http://", "https://");
                        }

                        // The Parse object id becomes the GroupItem id.
                        desc = object.getObjectId();
                        if (desc != null) {
                            mGroupItem.id = desc;
                        }
                        mList.add(mGroupItem);
                    }

                    if (groups != null) groups.postValue(mList);
                }

            }

        });

    }

}
