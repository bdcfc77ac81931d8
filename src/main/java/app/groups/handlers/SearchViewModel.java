package app.groups.handlers;

import android.app.Application;

/**
 * Gives the search screen its SearchRepository.
 */
public class SearchViewModel extends d1.a_2 {
    public final SearchRepository searchRepository;

    public SearchViewModel(Application application) {
        super(application);
        searchRepository = new SearchRepository(application);
    }
}
