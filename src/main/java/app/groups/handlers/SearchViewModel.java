/*
 * Keeps search screen state across configuration changes: a SearchRepository built from the
 * application, and the last geoPoint passed to setGeoPoint, which is null until set.
 */
package app.groups.handlers;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.parse.ParseGeoPoint;

public class SearchViewModel extends AndroidViewModel {
    public final SearchRepository searchRepository;
    public ParseGeoPoint geoPoint;

    public SearchViewModel(Application application) {
        super(application);
        searchRepository = new SearchRepository(application);
    }

    public void setGeoPoint(ParseGeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
}
