package com.velrevio.groupsforface.notifications;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;

import handlers.AdapterObserver;
import app.groups.handlers.HomeViewModel;

import profile.FavoriteAdapter;

import com.velrevio.groupsforface.R;

import i.g_2;

import java.util.ArrayList;

public class FavoriteActivity extends g_2 {

    /**
     * Passed to the adapter as its display type.
     */
    public final static int defaultType = 0;
    public HomeViewModel favoriteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        RecyclerView mRecyclerView = findViewById(R.id.favoriterecyceler);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled when the observed query emits.
        FavoriteAdapter favoriteAdapter = new FavoriteAdapter(defaultType, new ArrayList<>(), this);
        mRecyclerView.setAdapter(favoriteAdapter);


        favoriteViewModel = new d1.p_2(this).a(HomeViewModel.class);
        // Observing with this activity as owner ties updates to its lifecycle, so the list
        // refreshes whenever stored entries change.
        favoriteViewModel.repository.dao.getAllHistArticles().d(this,
                new AdapterObserver(favoriteAdapter));

        findViewById(R.id.exitfaavorte).setOnClickListener(new ActionClickListener(this));


    }
}
