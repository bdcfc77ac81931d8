package app.profile.signin;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.parse.ParseGeoPoint;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One group: a MyRoom row as GroupDaoImpl binds it, and a row of the feed and search lists.
 * Serializable, since it travels in an Intent ("room"). The header flag marks an ad row of the
 * home list; uploadBy, uploaderImage and distance come from the server and are not stored.
 */
public class GroupItem extends JSectionEntity implements Serializable {
    public int uid;
    public String name;
    public String description;
    // the group's icon url or picked image uri
    public String image;
    public String idofgoogle;
    // "lat>>lng"
    public String location;
    // the uploadlist row
    public String uploadid;
    // the Accpet row
    public String id;
    /**
     * Boxed so an unset time stays null; GroupsAdapter then leaves the time text alone.
     */
    public Long time;
    // joined by "~~"
    public String tags;
    public String link;
    public boolean accepted;

    // the uploader's user id
    public String uploadBy;
    // "name>>pictureUrl"
    public String uploaderImage;
    // kilometres to the user, -1 when unknown
    public double distance = -1.0;

    /**
     * True only for ad rows; isHeader hands it to the sectioned adapter.
     */
    public boolean header;

    public GroupItem() {
    }

    public GroupItem(boolean header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public double distance() {
        return distance;
    }

    public void computeDistance(ParseGeoPoint point, ParseGeoPoint location) {
        // Replaces the -1 default; both points must be non-null.
        distance = point.distanceInKilometersTo(location);
    }

    public List<String> tagList() {
        // Without this check "" would split into [""]; e.g. "a~~b" gives [a, b]. The list is
        // fixed-size.
        if (tags == null || tags.length() == 0) return Collections.emptyList();
        return Arrays.asList(tags.split("~~"));
    }

    @Override
    public boolean isHeader() {
        return header;
    }
}
