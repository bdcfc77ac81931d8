package app.groups.handlers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Gives the search screen its SearchRepository.
 */
public class SearchViewModel extends AndroidViewModel {
    public final SearchRepository searchRepository;

    public SearchViewModel(Application application) {
        super(application);
        searchRepository = new SearchRepository(application);
    }
}
