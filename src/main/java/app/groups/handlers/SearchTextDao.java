/*
 * Declares search history storage: insert one entry and find entries that match a text.
 */
package app.groups.handlers;

import java.util.List;

public interface SearchTextDao {

    void insert(SearchText text);

    public List<SearchText> findByText(String text);

}
