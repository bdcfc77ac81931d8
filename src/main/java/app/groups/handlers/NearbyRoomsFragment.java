/*
 * Shows search results as a list. onCreateView registers this fragment as SearchActivity's upload
 * listener and gets a NearbyViewModel scoped to this fragment. It then binds a RoomsAdapter that
 * pages through that model and observes rooms through ListResultCallback. A query given to the
 * constructor starts the first search at once. search() starts a new search later, clearing the
 * list and attaching the adapter again.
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

import app.listeners.ListResultCallback;

public class NearbyRoomsFragment extends Fragment implements UploadByListener {
    /**
     * Offset 0 marks a first page, which NearbyViewModel treats as the start of a new search.
     */
    public static final int INITIAL_OFFSET = 0;
    public RecyclerView recyclerView;
    public RoomsAdapter adapter;
    public NearbyViewModel viewModel;
    public String query;


    public NearbyRoomsFragment() {
    }

    public NearbyRoomsFragment(String query) {
        this.query = query;
    }

    public void search(String newText) {

        // The null checks let search run before onCreateView has created the model or views.
        if (viewModel != null)
            viewModel.loadRooms(INITIAL_OFFSET, newText);

        if (adapter != null && recyclerView != null) {
            resetList();
            // Setting the adapter again makes the RecyclerView rebind from scratch, so the cleared
            // list is shown.
            recyclerView.setAdapter(adapter);
        }
    }


    public final void resetList() {
        // When there are items the backing list is cleared directly and no notify is sent here;
        // when it is already empty, removeAt(0) is called instead.
        if (adapter.getData().size() > 0)
            adapter.getData().clear();
        else
            adapter.removeAt(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearbyrooms, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewnear);
        recyclerView.setHasFixedSize(true);
        Context context = getContext();
        if (context == null)
            return view;

        // The static field keeps a reference to this fragment in SearchActivity.
        SearchActivity.uploadByListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // ViewModelProvider(this) scopes the model to this fragment, so it outlives configuration
        // changes but is not shared with the activity.
        viewModel = new ViewModelProvider(this).get(NearbyViewModel.class);


        // A null RoomsLoader makes the adapter ask nearbyModel for further pages; the cast
        // requires a SearchActivity host.
        adapter = new RoomsAdapter(0, new ArrayList<>(), context, null, viewModel, ((SearchActivity) context).searchHistory);
        recyclerView.setAdapter(adapter);
        viewModel.rooms.observe(getViewLifecycleOwner(), new ListResultCallback(this));


        // query is set only by the one-argument constructor; a fragment recreated through the
        // empty constructor starts with no search.
        if (query != null) {
            resetList();
            viewModel.loadRooms(INITIAL_OFFSET, query);
        }


        return view;
    }
}
