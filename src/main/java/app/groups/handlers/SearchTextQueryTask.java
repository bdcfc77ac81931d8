package app.groups.handlers;

import java.util.List;

/**
 * Looks up matching search history and posts the list to repository.results; postValue is the
 * posting call used from background work elsewhere.
 */
public class SearchTextQueryTask implements Runnable {

    public final String query;
    public final SearchRepository repository;

    public SearchTextQueryTask(SearchRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public void run() {
        List<SearchText> text = repository.dao.findByText(query);
        repository.results.postValue(text);
    }


}
