/*
 * Drives FavoriteActivity against the app's database under Robolectric. save() queues an
 * InsertFavoriteTask on MyDatabase's write executor without waiting for it. launch() builds the
 * activity and runs the main looper until the RecyclerView shows the expected number of rows, and
 * title() reads a row's name. The first test checks that rows are ordered by their time field with
 * the highest first, that a row inserted while the screen is open shows up without relaunching,
 * and that deleting needs the dialog's positive button. The second test checks the share text,
 * opening the link and its fallback toast, and the exit button.
 */
package com.velrevio.groupsforface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.InsertFavoriteTask;
import app.groups.handlers.FavoriteEntity;
import app.profile.signin.FavoriteRepository;

import com.velrevio.groupsforface.notifications.FavoriteActivity;
import com.velrevio.groupsforface.notifications.MyDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites screen.
 */
public class FavoritesTest extends AppTest {
    FavoriteActivity activity;
    RecyclerView list;

    static void save(String title, long time) {
        FavoriteEntity favorite = new FavoriteEntity();
        favorite.setTitle(title);
        favorite.setLink("https://groups.example/" + title);
        // The id and link come from the title, so every saved title gives a distinct row; time
        // sets the order on screen.
        favorite.uploadId = "id-" + title;
        favorite.time = time;
        // The insert runs off the main thread and nothing waits for it here, so callers poll for
        // the row with await instead.
        MyDatabase.databaseWriteExecutor.execute(new InsertFavoriteTask(
                new FavoriteRepository((Application) RuntimeEnvironment.getApplication()), favorite));
    }

    View launch(int rows) {
        activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        list = activity.findViewById(R.id.favoriterecyceler);
        // await idles the main looper until the count matches, so layout has run and child 0 is
        // the top row.
        await(() -> list.getChildCount() == rows);
        return list.getChildAt(0);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.namefor)).getText().toString();
    }

    @Test
    public void theListFollowsTheTableAndDeletingAsksFirst() {
        // Times 1 and 2: the row with the higher time, "newer", must come first.
        save("older", 1);
        save("newer", 2);
        View first = launch(2);
        assertEquals("newer", title(first));

        // This insert happens while the screen is open, so the wait only passes if the list
        // updates and puts time 3 on top.
        save("newest", 3);
        await(() -> list.getChildCount() == 3 && "newest".equals(title(list.getChildAt(0))));

        View newest = list.getChildAt(0);
        newest.findViewById(R.id.deleteit).performClick();
        // The negative button cancels, so all three rows are still there.
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getChildCount());
        newest.findViewById(R.id.deleteit).performClick();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After the positive button the deleted row goes away and "newer", with time 2, is on top
        // again.
        await(() -> list.getChildCount() == 2 && "newer".equals(title(list.getChildAt(0))));
    }

    @Test
    public void shareOpenAndExit() {
        save("cooking", 1);
        // The download link that the share text must end with.
        prefs().edit().putString("defaultfordownload", "https://get.example/app").apply();
        View row = launch(1);
        // On this screen the row's whatsbuisness button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.whatsbuisness).getVisibility());

        row.findViewById(R.id.sendmassege).performClick();
        // The share goes through a chooser, so the text sits on the intent wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("cooking\nhttps://groups.example/cooking\n" + activity.getString(R.string.moregroup)
                + "\n https://get.example/app", share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.openchat).performClick();
        assertEquals("https://groups.example/cooking", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric fails startActivity when nothing resolves the
        // intent, so the second tap hits the path that shows the canthandle toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.findViewById(R.id.openchat).performClick();
        assertEquals(activity.getString(R.string.canthandle), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.exitfaavorte).performClick();
        assertTrue(activity.isFinishing());
    }
}
