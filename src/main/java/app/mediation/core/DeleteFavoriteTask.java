package app.mediation.core;

import app.profile.signin.FavoriteRepository;

/**
 * Removes the favourites of one group by its upload id; run it off the main thread.
 */
public class DeleteFavoriteTask implements Runnable {
    public final FavoriteRepository repository;
    /**
     * Passed to the dao as it is, including null.
     */
    public final String uploadId;

    public DeleteFavoriteTask(FavoriteRepository repository, String uploadId) {
        this.repository = repository;
        this.uploadId = uploadId;
    }

    @Override
    public void run() {
        // Every row with this upload id goes in one call.
        repository.dao.deleteByUploadId(uploadId);
    }
}
