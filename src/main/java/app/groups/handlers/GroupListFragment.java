/*
 * Shows group search results in a vertical list. onCreateView builds the view model and a
 * RoomsAdapter, registers the fragment with SearchActivity for tag searches and subscribes a
 * ResultObserver to the view model's groups. Results arrive asynchronously and the observer
 * appends them, so search clears the list first to start fresh. A query given to the constructor
 * starts the first search once the view exists.
 */
package app.groups.handlers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevio.groupsforface.R;
import com.velrevio.groupsforface.home.SearchActivity;

import java.util.ArrayList;

public class GroupListFragment extends Fragment implements TagSearchListener {

    public GroupSearchViewModel viewModel;
    public RoomsAdapter adapter;
    /**
     * Offset 0 marks a new search in loadGroups: no skip is set, and the query can replace the
     * stored one.
     */
    public static final int INITIAL_OFFSET = 0;
    public RecyclerView recyclerView;
    public String query;

    public GroupListFragment() {
        super();
    }

    public GroupListFragment(String value) {
        super();
        query = value;
    }

    /**
     * Until onCreateView has set both fields, the call does nothing. The load is started before
     * the list is cleared, and its results come back later through the observer.
     */
    public void search(String query) {
        if (viewModel != null) {

            viewModel.loadGroups(INITIAL_OFFSET, query);

        }
        if (adapter != null) {

            if (recyclerView != null) {
                clearList();
                recyclerView.setAdapter(adapter);

            }

        }

    }

    /**
     * Requires a non-null adapter. A non-empty list is cleared; an already empty list gets removeAt(0)
     * instead.
     */
    public final void clearList() {
        if (adapter.getData().size() > 0) {

            adapter.getData().clear();

        } else {
            adapter.removeAt(0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_allrooms, container, false);
        recyclerView =
                view.findViewById(R.id.recyclerViewall);

        recyclerView.setHasFixedSize(true);
        Context context = getContext();

        // Without a context nothing else is set up, so search stays a no-op for this view.
        if (context == null) return view;
        SearchActivity.tagSearchListener = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        viewModel = new ViewModelProvider(this)
                .get(GroupSearchViewModel.class);

        // The cast requires the host to be a SearchActivity; its shared search history is passed
        // on to the adapter.
        adapter = new RoomsAdapter(0, new ArrayList<>(), context, viewModel, null, ((SearchActivity) context).searchHistory);

        recyclerView.setAdapter(adapter);

        viewModel.groups.observe(getViewLifecycleOwner(), new ResultObserver(this));

        if (query != null) {
            clearList();
            viewModel.loadGroups(INITIAL_OFFSET, query);
        }

        return view;
    }


}
