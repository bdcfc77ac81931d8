package app.groups.handlers;

public class SearchEntry {
    public int id;
    public String text;
    public long timestamp;

    /**
     * Leaves id and timestamp at 0 and text null.
     */
    public SearchEntry() {

    }

    public SearchEntry(String search, long currentTimeMills) {
        text = search;
        timestamp = currentTimeMills;
    }

}
