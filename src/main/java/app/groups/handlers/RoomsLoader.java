package app.groups.handlers;

/**
 * What a rooms list asks for its next page: index rows skipped, a null query reusing the last one.
 */
public interface RoomsLoader {
    void loadGroups(int index, String query);
}
