/*
 * Holds one favorite as a list item that is never a section header. Three setters swap null or
 * empty text for defaults, so setTitle("") stores "Title", while direct writes to the fields keep
 * whatever value is given.
 */
package app.groups.handlers;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class FavoriteEntity extends JSectionEntity {

    public int id;

    public String title;

    public String description;

    public String image;

    public String uploadId;

    public Long time;

    public String link;

    public int distance;

    public void setTitle(String title) {
        this.title = (title == null || title.length() == 0) ? "Title" : title;
    }

    public void setDescription(String description) {
        this.description = (description == null || description.length() == 0) ? "" : description;
    }

    public void setLink(String link) {
        this.link = (link == null || link.length() == 0) ? "link" : link;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
