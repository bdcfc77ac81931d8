package app.groups.handlers;

public class SearchText {
    public int uid;
    public String text;
    public long time;

    /**
     * Leaves uid and time at 0 and text null.
     */
    public SearchText() {

    }

    /**
     * uid stays 0 here; time is stored as passed.
     */
    public SearchText(String search, long currentTimeMills) {
        text = search;
        time = currentTimeMills;
    }

}
