/*
 * Wraps one search history insert as a Runnable so it can run on a background thread, since the
 * DAO's insert refuses the main thread.
 */
package app.groups.handlers;

public class SearchTextInsertTask implements Runnable {
    public final SearchText entry;
    public final SearchRepository repository;

    public SearchTextInsertTask(SearchRepository repository, SearchText entry) {
        this.repository = repository;
        this.entry = entry;
    }

    @Override
    public void run() {
        repository.dao.insert(entry);
    }
}
