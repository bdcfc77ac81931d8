package app.groups.handlers;

/**
 * The result page that SearchActivity asks to search by tag.
 */
public interface TagSearchListener {
}
