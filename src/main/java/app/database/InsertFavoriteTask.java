package app.database;

import app.groups.handlers.FavoriteEntity;
import app.profile.signin.FavoriteRepository;

/**
 * Saves one favourite; run it off the main thread, since the insert blocks.
 */
public class InsertFavoriteTask implements Runnable {
    /**
     * One task inserts exactly one entity, through the favourites dao of this repository.
     */
    public final FavoriteRepository repository;
    public final FavoriteEntity entity;

    public InsertFavoriteTask(FavoriteRepository repository, FavoriteEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public void run() {
        repository.dao.insertAll(entity);
    }
}
