/*
 * Shows the user's favourites in a vertical list that follows the database. The adapter starts
 * empty and is refilled by a ResultObserver each time the observed favourites data changes, and a
 * button hands control to an ActionClickListener.
 */
package com.velrevio.groupsforface.notifications;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;

import app.groups.handlers.ResultObserver;
import app.groups.handlers.HomeViewModel;

import app.profile.signin.FavoriteAdapter;

import com.velrevio.groupsforface.R;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Passed to FavoriteAdapter as its first argument.
     */
    public final static int defaultType = 0;
    public HomeViewModel favoriteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        RecyclerView mRecyclerView = findViewById(R.id.favoriterecyceler);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // An empty starting list keeps the screen blank until the first database result arrives.
        FavoriteAdapter favoriteAdapter = new FavoriteAdapter(defaultType, new ArrayList<>(), this);
        mRecyclerView.setAdapter(favoriteAdapter);


        favoriteViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // The observation is tied to this activity's lifecycle, so results stop once it is
        // destroyed.
        favoriteViewModel.repository.dao.getFavorites().observe(this,
                new ResultObserver(favoriteAdapter));

        findViewById(R.id.exitfaavorte).setOnClickListener(new ActionClickListener(this));


    }
}
