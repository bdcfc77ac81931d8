package app.groups.handlers;

/**
 * The nearby result page that SearchActivity asks to search, by tag or by uploader.
 */
public interface UploadByListener {
}
