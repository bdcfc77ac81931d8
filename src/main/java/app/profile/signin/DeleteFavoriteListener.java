/*
 * Deletes the confirmed favourite by its upload id on the shared write executor, away from the
 * dialog's thread, and touches no list itself.
 */
package app.profile.signin;

import android.app.Application;
import android.content.DialogInterface;

import app.groups.handlers.FavoriteEntity;
import app.mediation.core.DeleteFavoriteTask;

import com.velrevio.groupsforface.notifications.MyDatabase;

/**
 * Confirms deleting a favourite; the list follows the table through its observer.
 */
public final class DeleteFavoriteListener implements DialogInterface.OnClickListener {
    public final FavoriteAdapter adapter;
    public final FavoriteEntity favorite;

    public DeleteFavoriteListener(FavoriteAdapter adapter, FavoriteEntity favorite) {
        this.adapter = adapter;
        this.favorite = favorite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The repository needs an Application, so the adapter's context is widened to its
        // application context before the cast.
        FavoriteRepository repository = new FavoriteRepository((Application) adapter.context.getApplicationContext());
        MyDatabase.databaseWriteExecutor.execute(new DeleteFavoriteTask(repository, favorite.uploadId));
    }
}
